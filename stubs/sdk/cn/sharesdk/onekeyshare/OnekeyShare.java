package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share dialog (not served here; no share apps either): show()
 * opens a plain dialog with what would be shared, the note, text and link. The settings that only
 * the share apps read are taken and dropped.
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private String contentNum;

	public void setShowContentNum(String contentNum) {
		this.contentNum = contentNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void show(Context context) {
		StringBuilder message = new StringBuilder();
		for (String part : new String[] { contentNum, text, url }) {
			if (part != null && part.length() > 0) {
				message.append(message.length() > 0 ? "\n\n" : "").append(part);
			}
		}
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
