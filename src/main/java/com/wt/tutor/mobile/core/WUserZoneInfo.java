/*
 * Holds a user's chosen province, city and grade, with has-methods that report which of them are
 * set: province and city count as unset while null, and grade while it keeps its starting value of
 * -1. The province position is stored alongside it and has no unset marker.
 */
package com.wt.tutor.mobile.core;

public class WUserZoneInfo {
	private String mProvince;
	private String mCity;
	private int mGrade = -1;
	private int mProvincePosition;
	
	public String getProvince() {
		return mProvince;
	}
	public void setProvince(String province) {
		this.mProvince = province;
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
		this.mGrade = grade;
	}
	
	public boolean hasGrade() {
		return mGrade != -1;
	}
	public int getProvincePosition() {
		return mProvincePosition;
	}
	public void setProvincePosition(int provincePosition) {
		this.mProvincePosition = provincePosition;
	}
}
