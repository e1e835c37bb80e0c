/*
 * Mutable holder for a user's province, city, grade and province position; province and city count
 * as absent while null.
 */
package com.pd.answer.core;

public class PDUserZoneInfo {

	private String mProvince;
	private String mCity;
	/**
	 * Has no presence check: it starts at 0 and is returned as is.
	 */
	private int mProvincePosition;
	/**
	 * -1 marks the grade as unset for hasGrade, so setGrade(-1) clears it, while 0 counts as set.
	 */
	private int mGrade = -1;

	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		mProvince = province;
	}

	public boolean hasProvince() {
		return mProvince != null;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public boolean hasCity() {
		return mCity != null;
	}

	public int getGrade() {
		return mGrade;
	}

	public void setGrade(int grade) {
		mGrade = grade;
	}

	public boolean hasGrade() {
		return mGrade != -1;
	}
	
	public int getProvincePosition() {
		return mProvincePosition;
	}

	public void setProvincePosition(int provincePosition) {
		mProvincePosition = provincePosition;
	}

}
