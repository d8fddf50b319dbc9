/*
 * RecyclerView adapter that lists apps, each with a check box, and keeps a shared list of package
 * names in step with those boxes. The list given to the constructor is the same object that
 * check-box changes add to and remove from, so the caller sees every change. After each change the
 * whole list is written to preferences under "pref_per_app_proxy_set". The apps list starts empty
 * and is filled through setApps; the adapter never calls notify methods itself, so the caller must
 * do that after replacing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.vpn.R;
import com.tormeria.vpn.dto.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class BypassListAdapter extends RecyclerView.Adapter<BypassListAdapter.AppViewHolder> {
    /**
     * Rows to show, replaced wholesale by setApps and indexed by adapter position in both bind and
     * onCheckedChanged.
     */
    public List<AppInfo> apps = new ArrayList<>();
    /**
     * Package names the user has checked; owned by the caller and changed in place here.
     */
    public final ArrayList<String> bypassList;
    public final Context context;

    public BypassListAdapter(Context context, ArrayList<String> bypassList) {
        this.context = context;
        this.bypassList = bypassList;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: the parent only supplies layout params, and
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_recycler_bypass_list, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.bind(this.apps.get(position));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    public final List<AppInfo> getApps() {
        return this.apps;
    }

    public final void setApps(List<AppInfo> apps) {
        // Swaps the reference only, so visible rows keep old data until the caller notifies the
        // adapter.
        this.apps = apps;
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public final AppCompatCheckBox checkBox;
        public final AppCompatImageView icon;
        public final AppCompatTextView name;
        public final AppCompatTextView packageName;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.name = itemView.findViewById(R.id.name);
            this.packageName = itemView.findViewById(R.id.package_name);
            this.checkBox = itemView.findViewById(R.id.check_box);
            // Registered once per holder and still attached in bind, so setChecked there also runs
            // onCheckedChanged when the state changes; a package already listed is not added twice.
            this.checkBox.setOnCheckedChangeListener(this);
        }

        public final void bind(AppInfo appInfo) {
            this.icon.setImageDrawable(appInfo.getAppIcon());
            this.packageName.setText(appInfo.getPackageName());
            if (appInfo.isSystemApp()) {
                // System apps get a "** " prefix, e.g. "** Settings", and red text.
                this.name.setText(String.format("** %1s", appInfo.getAppName()));
                this.name.setTextColor(Color.RED);
            } else {
                this.name.setText(appInfo.getAppName());
                this.name.setTextColor(Color.DKGRAY);
            }
            // The checked state comes only from membership in bypassList, so a recycled holder
            // never keeps the previous row's box state.
            this.checkBox.setChecked(BypassListAdapter.this.bypassList.contains(appInfo.getPackageName()));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int bindingAdapterPosition = getBindingAdapterPosition();
            // A holder that is not bound reports -1 (NO_POSITION), and then nothing is changed or
            // saved.
            if (bindingAdapterPosition >= 0) {
                if (isChecked) {
                    // Looks the app up at the current position rather than using one captured at
                    // bind time, so a holder that has moved updates the right package.
                    if (!BypassListAdapter.this.bypassList.contains(BypassListAdapter.this.getApps().get(bindingAdapterPosition).getPackageName())) {
                        BypassListAdapter.this.bypassList.add(BypassListAdapter.this.getApps().get(bindingAdapterPosition).getPackageName());
                    }
                } else {
                    BypassListAdapter.this.bypassList.remove(BypassListAdapter.this.getApps().get(bindingAdapterPosition).getPackageName());
                }
                // Saves the full list after every toggle, even an uncheck of a package that was
                // not in the list.
                PreferenceStore.putStringList(BypassListAdapter.this.context, "pref_per_app_proxy_set", BypassListAdapter.this.bypassList);
            }
        }
    }
}
