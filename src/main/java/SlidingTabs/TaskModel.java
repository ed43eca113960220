/*
 * Holds one app offer's strings with getters and setters and no logic. MoneyBucketModel extends
 * it, so Money Bucket rows carry these same fields. PackageName has a setter only and cannot be
 * read back through an accessor.
 */
package SlidingTabs;

/**
 * One app offer of the Tasks tab: the server's AppTitle, AppId, logos, URLs and install Status.
 */
public class TaskModel {

	/**
	 * Package-private, so MoneyBucketModel and other SlidingTabs classes can reach these fields
	 * without the accessors; all start null.
	 */
	String AppName, AppId, AppImage, AppUrl, AppDesc, SmallUrl, TrackingUrl, Status, PackageName;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getAppImage() {
		return AppImage;
	}

	public void setAppImage(String appImage) {
		this.AppImage = appImage;
	}

	public String getAppUrl() {
		return AppUrl;
	}

	public void setAppUrl(String appUrl) {
		this.AppUrl = appUrl;
	}

	public String getAppDesc() {
		return AppDesc;
	}

	public void setAppDesc(String appDesc) {
		this.AppDesc = appDesc;
	}

	public String getSmallUrl() {
		return SmallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.SmallUrl = smallUrl;
	}

	public String getTrackingUrl() {
		return TrackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.TrackingUrl = trackingUrl;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public void setPackageName(String packageName) {
		this.PackageName = packageName;
	}
}
