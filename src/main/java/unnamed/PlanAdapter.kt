/*
 * Shows plans in a RecyclerView, with one button for each price a plan sets. The adapter shares
 * the activity's PayViewModel: a button starts preOrder for its plan and cycle, and every
 * payMessage the model emits is shown as a dialog.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.apiclient.model.Plan
import com.tormeria.vpn.R

/** A row a plan, with a button for each price it has; a tap orders the plan for that cycle. */
class PlanAdapter(private val activity: AppCompatActivity) : RecyclerView.Adapter<PlanAdapter.PlanHolder>() {
    private var plans: List<Plan> = emptyList()
    /**
     * Scoped to the activity, so everything on that activity shares one model.
     */
    private val payModel = ViewModelProvider(activity).get(PayViewModel::class.java)

    init {
        // Observed for the activity's lifetime from the moment the adapter is built.
        payModel.payMessage.observe(activity) { DialogUtils.showMessage(activity, it) }
    }

    fun setPlans(list: List<Plan>) {
        plans = list
        // The whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(LayoutInflater.from(activity).inflate(R.layout.item_plan, parent, false))

    override fun onBindViewHolder(holder: PlanHolder, position: Int) = holder.bind(plans[position])

    override fun getItemCount() = plans.size

    inner class PlanHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a row layout without these ids throw as soon as its holder is created.
         */
        private val name: TextView = view.findViewById(R.id.plan_name)!!
        private val content: TextView = view.findViewById(R.id.plan_content)!!
        private val prices: LinearLayout = view.findViewById(R.id.plan_prices)!!

        fun bind(plan: Plan) {
            name.text = plan.name
            content.text = plan.content.orEmpty()
            // Cleared first because holders are reused; without this, the previous plan's buttons
            // would remain.
            prices.removeAllViews()
            // The first value is the cycle name sent to preOrder, and the order of this list is
            // the order of the buttons.
            listOf(
                Triple("month_price", plan.monthPrice, R.string.price_month),
                Triple("quarter_price", plan.quarterPrice, R.string.price_quarter),
                Triple("half_year_price", plan.halfYearPrice, R.string.price_half_year),
                Triple("year_price", plan.yearPrice, R.string.price_year),
                Triple("onetime_price", plan.onetimePrice, R.string.price_onetime),
                Triple("reset_price", plan.resetPrice, R.string.price_reset)
            ).forEach { (cycle, cents, label) ->
                cents ?: return@forEach
                // Null prices get no button.
                prices.addView(Button(activity).apply {
                    // Prices are in cents, so 1999 shows as 19.99, using the default locale's
                    // decimal mark.
                    text = activity.getString(label, String.format("%.2f", cents / 100.0))
                    setOnClickListener { payModel.preOrder(plan.id, cycle, activity) }
                })
            }
        }
    }
}
