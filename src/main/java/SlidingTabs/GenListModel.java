/*
 * Plain data holder of fourteen string fields, with a getter and a setter for each and no checks,
 * so every field stays null until it is set.
 */
package SlidingTabs;

public class GenListModel {

	/**
	 * All fields are package-private, so code in SlidingTabs can read or write them directly and
	 * bypass the accessors. totalCount is kept as text, so callers must parse it before doing
	 * arithmetic.
	 */
	String generationId, idStatus, idStatusImage, taskStatus, taskStatusImage, totalCount, Content1, Content2, Content3, Content4, Content5, Content6,
			Content7, Content8;

	public String getContent1() {
		return Content1;
	}

	public void setContent1(String content1) {
		// The Content1 to Content8 fields are capitalized while their parameters are lowercase, so
		// these setters assign without this. and no shadowing occurs.
		Content1 = content1;
	}

	public String getContent2() {
		return Content2;
	}

	public void setContent2(String content2) {
		Content2 = content2;
	}

	public String getContent3() {
		return Content3;
	}

	public void setContent3(String content3) {
		Content3 = content3;
	}

	public String getContent4() {
		return Content4;
	}

	public void setContent4(String content4) {
		Content4 = content4;
	}

	public String getContent5() {
		return Content5;
	}

	public void setContent5(String content5) {
		Content5 = content5;
	}

	public String getContent6() {
		return Content6;
	}

	public void setContent6(String content6) {
		Content6 = content6;
	}

	public String getContent7() {
		return Content7;
	}

	public void setContent7(String content7) {
		Content7 = content7;
	}

	public String getContent8() {
		return Content8;
	}

	public void setContent8(String content8) {
		Content8 = content8;
	}

	public String getGenerationId() {
		return generationId;
	}

	public void setGenerationId(String generationId) {
		// Here the parameter shares the field name, so this. is required. Without it the parameter
		// would be assigned to itself and the field would stay null.
		this.generationId = generationId;
	}

	public String getIdStatus() {
		return idStatus;
	}

	public void setIdStatus(String idStatus) {
		this.idStatus = idStatus;
	}

	public String getIdStatusImage() {
		return idStatusImage;
	}

	public void setIdStatusImage(String idStatusImage) {
		this.idStatusImage = idStatusImage;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskStatusImage() {
		return taskStatusImage;
	}

	public void setTaskStatusImage(String taskStatusImage) {
		this.taskStatusImage = taskStatusImage;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
