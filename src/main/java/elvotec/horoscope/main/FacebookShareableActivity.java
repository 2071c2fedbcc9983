package elvotec.horoscope.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that share on Facebook. With no Facebook SDK, the status goes through
 * Android's share intent to the Facebook app, or to the web sharer when that app is missing.
 */
public class FacebookShareableActivity extends AppCompatActivity {

	public enum PendingAction {
		SHARE_LINK, SHARE_DAILY_HORO
	}

	private String mMessage = "";
	private String mName = "";
	private String mLink = "";

	/**
	 * The share intent carries no caption, description or picture, so only the message, the name
	 * and the link are kept.
	 */
	public void setStatus(String message, String name, String caption, String description, String link,
			String picture) {
		mMessage = message;
		mName = name;
		mLink = link;
	}

	/**
	 * Both actions post the status set last: its message, then its link.
	 */
	public void performPublish(PendingAction action) {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.katana")
				.putExtra(Intent.EXTRA_SUBJECT, mName).putExtra(Intent.EXTRA_TEXT, mMessage + "\n" + mLink);
		try {
			startActivity(share);
		} catch (ActivityNotFoundException anfe) {
			// This is reached only when the Facebook app is not installed.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
					+ Uri.encode(mLink) + "&quote=" + Uri.encode(mMessage))));
		}
	}
}
