/*
 * Exercises the invite screen against the local server: the code and invite count it shows,
 * converting invites into time with the server's reply in a dialog, and sharing the link as text
 * and as a QR picture. Native graphics mode renders real bitmaps, so the saved QR file can be
 * decoded with ZXing and compared with the link.
 */
package com.tormeria.vpn.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tormeria.vpn.R
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.inviterWithOneInvite
import com.tormeria.vpn.latestDialogText
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.ui.invite.InviteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InviteActivityTest {
    @Before
    fun server() = TestServer.start()

    private fun open(): InviteActivity {
        val invite = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        // The link arrives asynchronously; an empty link means the screen has not loaded yet.
        awaitUntil { invite.inviteLink.isNotEmpty() }
        return invite
    }

    private fun text(invite: InviteActivity, id: Int) = invite.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsTheCodeAndCountThenConvertsTheInvites() {
        // Leaves one invite applied, so the count starts at 1.
        inviterWithOneInvite()
        val invite = open()
        assertTrue(text(invite, R.id.invite_code).matches(Regex("Code: \\w+")))
        assertEquals("Invited: 1", text(invite, R.id.invite_count))
        invite.findViewById<android.view.View>(R.id.convert)!!.performClick()
        awaitUntil { latestDialogText() == "1 invites converted to time" }
        // Converting all invites resets the count.
        assertEquals("Invited: 0", text(invite, R.id.invite_count))
    }

    @Test
    fun convertingNoInvitesShowsTheServersMessage() {
        newAccount()
        val invite = open()
        invite.findViewById<android.view.View>(R.id.convert)!!.performClick()
        // With nothing to convert, the dialog shows the server's refusal text.
        awaitUntil { latestDialogText() == "No invites to convert" }
    }

    @Test
    fun sharesTheLinkAsTextAndAsAQrPictureThatReadsBack() {
        newAccount()
        val invite = open()
        invite.findViewById<android.view.View>(R.id.share_link)!!.performClick()
        // Shares go through a chooser; the real intent is its EXTRA_INTENT.
        val text = shadowOf(invite).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(invite.inviteLink, text.getStringExtra(Intent.EXTRA_TEXT))
        invite.findViewById<android.view.View>(R.id.share_picture)!!.performClick()
        val picture = shadowOf(invite).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = picture.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picture goes out as a content URI from the app's FileProvider, not as a file path.
        assertEquals("com.tormeria.vpn.fileprovider", uri.authority)
        val bitmap = BitmapFactory.decodeFile(invite.qrFile!!.path)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The ARGB pixels feed ZXing's luminance source, and HybridBinarizer turns them black and
        // white for the reader.
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(invite.inviteLink, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
