/*
 * Adds two server strings to TaskModel's app fields, so a Money Bucket row carries all a task row
 * does. Both start null until set.
 */
package SlidingTabs;

/**
 * One Money Bucket app: a task offer with its income status and remaining days.
 */
public class MoneyBucketModel extends TaskModel {

	String IncomeStatus, RemainingDays;

	public String getIncomeStatus() {
		return IncomeStatus;
	}

	public void setIncomeStatus(String incomeStatus) {
		this.IncomeStatus = incomeStatus;
	}

	public String getRemainingDays() {
		return RemainingDays;
	}

	public void setRemainingDays(String remainingDays) {
		this.RemainingDays = remainingDays;
	}
}
