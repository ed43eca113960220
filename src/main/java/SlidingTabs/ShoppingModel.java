/*
 * Plain holder of six strings taken from a server row. Each has a getter and a setter, except
 * AddId, which can be set but not read back through this class.
 */
package SlidingTabs;

/**
 * One shopping offer or admin voucher: banners, title, description and tracking URL.
 */
public class ShoppingModel {

	/**
	 * Package-private, so classes in SlidingTabs may read these fields directly, AddId included;
	 * all start null.
	 */
	String BigBanner, SmallBanner, Title, Description, TrackingURL, AddId;

	public String getBigBanner() {
		return BigBanner;
	}

	public void setBigBanner(String bigBanner) {
		this.BigBanner = bigBanner;
	}

	public String getSmallBanner() {
		return SmallBanner;
	}

	public void setSmallBanner(String smallBanner) {
		this.SmallBanner = smallBanner;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public String getTrackingURL() {
		return TrackingURL;
	}

	public void setTrackingURL(String trackingURL) {
		this.TrackingURL = trackingURL;
	}

	public void setAddId(String addId) {
		this.AddId = addId;
	}
}
