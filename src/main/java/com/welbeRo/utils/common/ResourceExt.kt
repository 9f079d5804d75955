/*
 * Holds HTML email bodies as string constants, plus a helper that opens an email compose screen.
 * openFeedBack reads the recipient, subject and chooser title from string resources and converts
 * feedbackEmailBody from HTML into styled text. It packs these into an ACTION_SEND intent limited
 * to one package and starts it through a chooser. Each body is built the same way: trimIndent
 * removes the shared margin and the surrounding blank lines, then one newline is appended.
 */
package com.welbeRo.utils.common

import android.app.Activity
import android.content.Intent
import androidx.core.text.HtmlCompat
import com.welbeRo.R

/**
 * trimIndent drops the blank first and last lines and the four-space margin common to every line,
 * so the markup starts at column zero before the trailing newline is added.
 */
val feedbackEmailBody ="""
    <!DOCTYPE html>
    <html>
    <body>
    <h1 style="text-align:left;">Hello Sir/Madam,</h1>
    </body>
    </html>
""".trimIndent() + "\n"

/**
 * The content already starts at column zero, so trimIndent here only removes the blank first and
 * last lines.
 */
val AuditionsEmailBody ="""
<!DOCTYPE html>
<html>
<body>


<h1 style="text-align:left;">Hello User,</h1>

<br>
<p style="text-align:left;">
Welcome to Auditions ..Best Luck Ahead..
<br>
You can attach ur CV / Contact details / Portfolio / Audition Video
<br><br>
<a href="">Clips Here</a>
<br><br>
Note :<br><br>
Upload image should not be more than .....kb , on ........,......,....,.....formats
<br><br>
Cv can be image / pdf form / shared link
<br><br>
Portfolio should be minimum 5 photographs ( including closeup pictures )
<br><br>
Video Clips should not be more than 2 minutes n should not be more than 3 video clips , can be on....,....,...., ...,formats
<br><br>

Video clips may include Romantic, Sad , Comedy , Singing ,Dance
<br><br>
Must Provide valid mobile number with another alternative number / email adress / residential postal adress
<br>
<br>
<b>Terms & Conditions:</b>
<br>
<br>
Choosen / Selected Candidates are directly phone called / call through mail by Acme Pictures Production House & Studio
<br><br>

In Case of any Query , Reply on same mail string
<br><br>
No Broker/ Intermediater are involoved here ...Be aware of fraud ...we do not ask for any kind of money / registration fee /bribe . Do not give any money if someone ask for ,,on behalf of Acme Pictures Still
In Case of any misfortune , Acme Pictures vll not be responsible for anything
<br><br>
Acme Pictures do not promise for any specific role in movie / Albums ...The offered role vll be decided for selected candidates by Producer/Director/Casting Directer as per their talents n scripts on demand .
<br><br>
</p>

</body>
</html>
""".trimIndent() + "\n"

/**
 * Another audition body, built the same way and likewise starting at column zero.
 */
val audition = """
<!DOCTYPE html>
<html>
<body>
Hello User,
<br><br>
<h1>
Welcome to Auditions ..Best Luck Ahead.. 
</h1>
<br><br>
<p style = text-align:left;>
You can attach ur CV / Contact details / Portfolio / Audition Video 
<br>
Clips Here ......
<br>

************************************************************************************************
<br>
<br>

Note :
<br>
<br>
Upload image should not be more than 1mb , on JPG / PNG formats 
<br>
<br>
CV can be image / pdf form / shared link 
<br>
<br>
Portfolio should be minimum 5 photographs ( including closeup pictures without makeup/ with natural makeup  ) 
<br><br>
Video Clips should not be more than 2 minutes n should not be more than 3 video clips , can be on mpeg4 formats 
<br><br>
Video clips may include Romantic, Sad , Comedy , Singing ,Dance 
<br><br>
Must Provide valid mobile number with another alternative number / email adress / residential postal address 
<br>
<br>
************************************************************************************************
<br><br>
Terms & Conditions: 
<br><br>
Choosen / Selected Candidates are directly phone called / call through mail by Acme Pictures Production House & Studio 
<br><br>
In Case of any Query , Reply on same mail string 
<br><br>
No Broker/ Intermediater are involoved here ...Be aware of fraud ...we do not ask for any kind of money / registration fee /bribe . Do not give any money if someone ask for ,,on behalf of Acme Pictures Still In Case of any misfortune , Acme Pictures vll not be responsible for anything 
<br><br>
Acme Pictures do not promise for any specific role in movie / Albums ...The offered role vll be decided for selected candidates by Producer/Director/Casting Directer as per their talents n scripts on demand . 
</p>
</body>
</html>
""".trimIndent() + "\n"

/**
 * All three strings come from the passed Activity's resources, and that Activity is the one that
 * launches the chooser.
 */
fun openFeedBack(activity: Activity) {
    val emailIntent = Intent(Intent.ACTION_SEND)
    // EXTRA_EMAIL expects a String array of recipients, so the single address resource is wrapped
    // in a one-element array.
    emailIntent.putExtra(
        Intent.EXTRA_EMAIL,
        arrayOf(activity.getString(R.string.lbl_nmahifilmsapp))
    )

    emailIntent.putExtra(
        Intent.EXTRA_SUBJECT,
        activity.getString(R.string.lbl_feedback)
    )
    // fromHtml with legacy mode returns a Spanned, so the h1 heading goes out as text styling
    // rather than raw tags.
    emailIntent.putExtra(
        Intent.EXTRA_TEXT,
        HtmlCompat.fromHtml(
            feedbackEmailBody,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    )
    emailIntent.type = "text/html"
    // Restricting the intent to one package means only that app can handle it; the chooser will
    // not list other mail apps.
    emailIntent.setPackage("com.google.android.gm")
    // The chooser's title comes from a string resource, and the chooser intent, not emailIntent,
    // is the one started.
    val intent = Intent.createChooser(
        emailIntent,
        activity.getString(R.string.lbl_send_mail)
    )
    activity.startActivity(intent)
}
