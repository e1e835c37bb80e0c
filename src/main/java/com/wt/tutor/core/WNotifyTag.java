package com.wt.tutor.core;

public class WNotifyTag {
	public static final String ZONE_DONE = "1001";
	
	public static final String ZONE_CANCELED = "1002";
	
	public static final String SET_PAGE = "1003";
	
	//for question; 
	public static final String ADD_QUESTION = "1004";
	
	//for class room
	public static final String SHOW_CLASS_ROOM_LIST = "1005";
	
	public static final String SHOW_LEFT = "1006";    

	//for the add follow
	public static final String ADD_FOLLOW = "1007";
	
	//for the modify info
	public static final String MODIFY_INFO =  "1008";
	
	//for the Startclass in the class room
	public static final String START_CLASS =  "1009";
	
	//for the head image showing
	public static final String GET_STUDENT_HEAD = "1010";

	//get fails order refresh event
	public static final String GET_FAILS_PAY_ORDER = "1011";
	
	//get have pay order refresh event
	public static final String GET_HAVE_PAY_ORDER = "1012";
	
	//delete pay order success
	public static final String DELETE_PAY_ORDER_SUCCESS = "1013";
	
	//pay order finish 
	public static final String PAY_ORDER_FINISH = "1014";
	
	//add pay Order
	public static final String ADD_PAY_ORDER = "1015";
	
	//change fails order
	public static final String CHANGE_FAILS_ORDER = "1016";
	
	//start personal
	public static final String START_PERSONAL = "1017";
	
	//sing success
	public static final String SING_SUCCESS = "1018";
	
	//success get classroom to select grade
	public static final String SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE = "1019";
	
	//fail get classroom to select grade
	public static final String FAIL_GET_CLASSROOM_TO_SELECT_GRADE = "1020";
	
	//get more class to send to select the school
	public static final String GET_MORE_CLASS_TO_SELECT_SCHOOL = "1021";
	
	//close share layout to be invisible
	public static final String CLOSE_SHARE_DIALOG = "1022";

	//close the bottom part when select school part
	public static final String CLOSE_GUIDE_BOTTOM = "1023";
}
