/*
 * Pairs each agreement with its raw Markdown resource. AgreementViewModel renders the chosen one
 * into Spanned text for the screen to observe. setAgreement must come before loadText, because
 * reading the unset lateinit agreement throws.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tormeria.vpn.R
import io.noties.markwon.Markwon

/** The two agreements, each with its raw Markdown text. */
enum class AgreementType(val textRes: Int) {
    TERMS_OF_USE(R.raw.terms_of_use),
    PRIVACY_POLICY(R.raw.privacy_policy)
}

class AgreementViewModel : ViewModel() {
    private lateinit var agreement: AgreementType
    private val text = MutableLiveData<Spanned>()

    fun setAgreement(type: AgreementType) {
        agreement = type
    }

    fun getText(): LiveData<Spanned> = text

    /** Renders the agreement's Markdown. */
    fun loadText(context: Context, resources: Resources) {
        // The whole resource is read into memory, and use closes the stream.
        val markdown = resources.openRawResource(agreement.textRes).bufferedReader().use { it.readText() }
        // Setting value rather than posting it means loadText must run on the main thread.
        text.value = Markwon.create(context).toMarkdown(markdown)
    }
}
