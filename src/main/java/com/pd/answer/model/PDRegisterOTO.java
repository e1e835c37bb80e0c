/*
 * Holds one one-to-one registration record: a long student id, a time, a register type, the
 * parent's name, phone and QQ, an address, a grade, a subject and an int report type. Each field
 * is declared as a block of mark constants, storage, getter, setter and presence check.
 * onObtainField and onAssignField route a mark to its field, where the mark is either a named
 * constant or the field's position 0 to 9, and they pass any other mark to the base class. The
 * long and int fields track presence in mHas flags, the String fields count as present when
 * non-null, and getters throw VModelAccessException for an absent field.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 1对1一对一用户表
 */
public class PDRegisterOTO extends VBaseObjectModel {
	
	//student_id
	public final static int STUDENT_ID = -1032420961;
	/**
	 * STUDENT_ID is the case label in the switches below, and this string is the name given to the
	 * field setter and to VModelAccessException.
	 */
	public final static String S_STUDENT_ID = "student_id";//*学号
	
	/**
	 * Stays 0 until set, and only mHasStudentId decides whether getStudentId throws, so a stored
	 * id of 0 is still returned.
	 */
	private long mStudentId;
	private boolean mHasStudentId;
	
	public long getStudentId() {
		if (!this.mHasStudentId) {
			throw new VModelAccessException(this, PDRegisterOTO.S_STUDENT_ID);
		}
		return this.mStudentId;
	}

	/**
	 * Also marks the id as present, and no setter clears that mark again; only convert, copying a
	 * false flag from another record, can do so.
	 */
	public void setStudentId(long studentId) {
		this.mStudentId = studentId;
		this.mHasStudentId = true;
	}

	//Can be used to make sure all members has been set. You can also throw
	//out a runtime-exception when member is missing, and make the member
	//required.
	public boolean hasStudentId() {return this.mHasStudentId;}
	
	
	
	//time
	public final static int TIME = 3560141;
	public final static String S_TIME = "time";//*预约时间
	
	private java.lang.String mTime;
	
	public java.lang.String getTime() {
		if (this.mTime == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_TIME);
		}
		return this.mTime;
	}

	/**
	 * A null argument makes hasTime false and makes getTime throw again.
	 */
	public void setTime(java.lang.String time) {
		this.mTime = time;
	}

	public boolean hasTime() {return this.mTime != null;}
	
	
	
	//register_type
	public final static int REGISTER_TYPE = -1389901994;
	public final static String S_REGISTER_TYPE = "register_type";//*注册类型
	
	private java.lang.String mRegisterType;
	
	public java.lang.String getRegisterType() {
		if (this.mRegisterType == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_REGISTER_TYPE);
		}
		return this.mRegisterType;
	}

	public void setRegisterType(java.lang.String registerType) {
		this.mRegisterType = registerType;
	}

	public boolean hasRegisterType() {return this.mRegisterType != null;}
	
	
	
	//parent_name
	public final static int PARENT_NAME = 1015022848;
	public final static String S_PARENT_NAME = "parent_name";//家长姓名
	
	private java.lang.String mParentName;
	
	public java.lang.String getParentName() {
		if (this.mParentName == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_PARENT_NAME);
		}
		return this.mParentName;
	}

	public void setParentName(java.lang.String parentName) {
		this.mParentName = parentName;
	}

	public boolean hasParentName() {return this.mParentName != null;}
	
	
	
	//parent_phone
	public final static int PARENT_PHONE = 1402995097;
	public final static String S_PARENT_PHONE = "parent_phone";//家长联系电话
	
	private java.lang.String mParentPhone;
	
	public java.lang.String getParentPhone() {
		if (this.mParentPhone == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_PARENT_PHONE);
		}
		return this.mParentPhone;
	}

	public void setParentPhone(java.lang.String parentPhone) {
		this.mParentPhone = parentPhone;
	}

	public boolean hasParentPhone() {return this.mParentPhone != null;}
	
	
	
	//parent_qq
	public final static int PARENT_QQ = 2070327765;
	public final static String S_PARENT_QQ = "parent_qq";//家长QQ
	
	private java.lang.String mParentQq;
	
	public java.lang.String getParentQq() {
		if (this.mParentQq == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_PARENT_QQ);
		}
		return this.mParentQq;
	}

	public void setParentQq(java.lang.String parentQq) {
		this.mParentQq = parentQq;
	}

	public boolean hasParentQq() {return this.mParentQq != null;}
	
	
	
	//address
	public final static int ADDRESS = -1147692044;
	public final static String S_ADDRESS = "address";//*学生所在地址
	
	private java.lang.String mAddress;
	
	public java.lang.String getAddress() {
		if (this.mAddress == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_ADDRESS);
		}
		return this.mAddress;
	}

	public void setAddress(java.lang.String address) {
		this.mAddress = address;
	}

	public boolean hasAddress() {return this.mAddress != null;}
	
	
	
	//grade
	public final static int GRADE = 98615255;
	public final static String S_GRADE = "grade";//*所在年级
	
	private java.lang.String mGrade;
	
	public java.lang.String getGrade() {
		if (this.mGrade == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_GRADE);
		}
		return this.mGrade;
	}

	public void setGrade(java.lang.String grade) {
		this.mGrade = grade;
	}

	public boolean hasGrade() {return this.mGrade != null;}
	
	
	
	//subject
	public final static int SUBJECT = -1867885268;
	public final static String S_SUBJECT = "subject";//*辅导科目
	
	private java.lang.String mSubject;
	
	public java.lang.String getSubject() {
		if (this.mSubject == null) {
			throw new VModelAccessException(this, PDRegisterOTO.S_SUBJECT);
		}
		return this.mSubject;
	}

	public void setSubject(java.lang.String subject) {
		this.mSubject = subject;
	}

	public boolean hasSubject() {return this.mSubject != null;}
	
	
	
	//report_type
	public final static int REPORT_TYPE = -246541467;
	public final static String S_REPORT_TYPE = "report_type";//提交报告
	
	/**
	 * Like the student id, this is an int plus a flag, so a report type of 0 counts as present
	 * once it has been set.
	 */
	private int mReportType;
	private boolean mHasReportType;
	
	public int getReportType() {
		if (!this.mHasReportType) {
			throw new VModelAccessException(this, PDRegisterOTO.S_REPORT_TYPE);
		}
		return this.mReportType;
	}

	public void setReportType(int reportType) {
		this.mReportType = reportType;
		this.mHasReportType = true;
	}

	//Can be used to make sure all members has been set. You can also throw
	//out a runtime-exception when member is missing, and make the member
	//required.
	public boolean hasReportType() {return this.mHasReportType;}
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {

		// Each field answers to two labels, its named mark and its position, from 0 for student id
		// to 9 for report type, and the base class handles every other mark.
		switch (mark) {

		case STUDENT_ID:
		case 0:
			// Only the long and int fields pass their presence flag, while the String fields pass
			// just the value, which is null when unset.
			setter.setLongValue(this.mHasStudentId, S_STUDENT_ID, this.mStudentId);
			break;
		case TIME:
		case 1:
			setter.setStringValue(S_TIME, this.mTime);
			break;
		case REGISTER_TYPE:
		case 2:
			setter.setStringValue(S_REGISTER_TYPE, this.mRegisterType);
			break;
		case PARENT_NAME:
		case 3:
			setter.setStringValue(S_PARENT_NAME, this.mParentName);
			break;
		case PARENT_PHONE:
		case 4:
			setter.setStringValue(S_PARENT_PHONE, this.mParentPhone);
			break;
		case PARENT_QQ:
		case 5:
			setter.setStringValue(S_PARENT_QQ, this.mParentQq);
			break;
		case ADDRESS:
		case 6:
			setter.setStringValue(S_ADDRESS, this.mAddress);
			break;
		case GRADE:
		case 7:
			setter.setStringValue(S_GRADE, this.mGrade);
			break;
		case SUBJECT:
		case 8:
			setter.setStringValue(S_SUBJECT, this.mSubject);
			break;
		case REPORT_TYPE:
		case 9:
			setter.setIntValue(this.mHasReportType, S_REPORT_TYPE, this.mReportType);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {

		// Stays true for any of the ten fields handled here, and for other marks the base class's
		// answer decides.
		boolean found = true;

		switch (mark) {

		case STUDENT_ID:
		case 0:
			// Every assignment goes through the public setter, so presence flags are set just as a
			// direct setter call would set them.
			this.setStudentId(getter.getLongValue());
			break;
		case TIME:
		case 1:
			this.setTime(getter.getStringValue());
			break;
		case REGISTER_TYPE:
		case 2:
			this.setRegisterType(getter.getStringValue());
			break;
		case PARENT_NAME:
		case 3:
			this.setParentName(getter.getStringValue());
			break;
		case PARENT_PHONE:
		case 4:
			this.setParentPhone(getter.getStringValue());
			break;
		case PARENT_QQ:
		case 5:
			this.setParentQq(getter.getStringValue());
			break;
		case ADDRESS:
		case 6:
			this.setAddress(getter.getStringValue());
			break;
		case GRADE:
		case 7:
			this.setGrade(getter.getStringValue());
			break;
		case SUBJECT:
		case 8:
			this.setSubject(getter.getStringValue());
			break;
		case REPORT_TYPE:
		case 9:
			this.setReportType(getter.getIntValue());
			break;
		default:
			found = super.onAssignField(mark, getter);
			break;
		}

		return found;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {

		//Check if model is a valid type for us to do the conversion.
		if (model instanceof PDRegisterOTO) {

			// Only the target's fields change, and Strings are copied by reference, which is fine
			// because Java strings are immutable.
			PDRegisterOTO realModel = (PDRegisterOTO)model;
			//Assign all members to the target model.
			realModel.mStudentId = this.mStudentId;
			// Flags are copied along with values, so a field absent here becomes absent in the
			// target too, even if the target had set it.
			realModel.mHasStudentId = this.mHasStudentId;
			realModel.mTime = this.mTime;
			realModel.mRegisterType = this.mRegisterType;
			realModel.mParentName = this.mParentName;
			realModel.mParentPhone = this.mParentPhone;
			realModel.mParentQq = this.mParentQq;
			realModel.mAddress = this.mAddress;
			realModel.mGrade = this.mGrade;
			realModel.mSubject = this.mSubject;
			realModel.mReportType = this.mReportType;
			realModel.mHasReportType = this.mHasReportType;
		}

		// Runs after the local fields are copied, and its result is what the caller receives.
		return super.convert(model);
	}

	@Override
	public int getMemberCount() {

		// Ten matches the ten fields and positional marks 0 to 9 handled above.
		return super.getMemberCount() + 10;
	}
}
