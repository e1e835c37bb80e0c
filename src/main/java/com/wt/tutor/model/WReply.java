/*
 * Holds a reply entry with nine optional values. Id, student id, status and show state are
 * primitives with has-flags, while nickname, question, answer and the two time values are Strings
 * that count as present when non-null. Getters throw VModelAccessException for absent values, and
 * setters mark values present. onObtainField and onAssignField take a named code or a position 0
 * to 8. convert copies every member and flag onto another WReply before the superclass conversion
 * runs.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 回复模型类
 */

public class WReply extends VBaseObjectModel {
    /**
     * Flags exist only for the four primitive members; the five String members use null for
     * absence instead.
     */
    private boolean mHasId;
    private boolean mHasStudentId;
    private boolean mHasStatus;
    private boolean mHasIsShow;

    private long mId;
    private long mStudentId;
    private int mStatus;
    private int mIsShow;

    /**
     * Null means unset, so setting any of these Strings to null clears it again.
     */
    private String mNickname;
    private String mQuestion;
    /**
     * Both time values are kept as raw text exactly as set, and this class parses and checks no
     * format.
     */
    private String mQuestionTime;
    private String mAnswer;
    private String mAnswerTime;

    /**
     * id属性名称
     */
    public static final String S_ID = "id";

    /**
     * id属性解析代号
     */
    public static final int ID = 3355;

    /**
     * student_id属性名称
     */
    public static final String S_STUDENT_ID = "student_id";

    /**
     * student_id属性解析代号
     */
    public static final int STUDENT_ID = -1032420961;

    /**
     * nickname属性名称
     */
    public static final String S_NICKNAME = "nickname";

    /**
     * nickname属性解析代号
     */
    public static final int NICKNAME = 70690926;

    /**
     * status属性名称
     */
    public static final String S_STATUS = "status";

    /**
     * status属性解析代号
     */
    public static final int STATUS = -892481550;

    /**
     * question属性名称
     */
    public static final String S_QUESTION = "question";

    /**
     * question属性解析代号
     */
    public static final int QUESTION = -1165870106;

    /**
     * question_time属性名称
     */
    public static final String S_QUESTION_TIME = "question_time";

    /**
     * question_time属性解析代号
     */
    public static final int QUESTION_TIME = -1030336634;

    /**
     * answer属性名称
     */
    public static final String S_ANSWER = "answer";

    /**
     * answer属性解析代号
     */
    public static final int ANSWER = -1412808770;

    /**
     * answer_time属性名称
     */
    public static final String S_ANSWER_TIME = "answer_time";

    /**
     * answer_time属性解析代号
     */
    public static final int ANSWER_TIME = -311496018;

    /**
     * is_show属性名称
     */
    public static final String S_IS_SHOW = "is_show";

    /**
     * is_show属性解析代号
     */
    public static final int IS_SHOW = 2082222322;

    /**
     * 构造函数
     */
    public WReply() {
        super();
    }

//begin-setter-getter

    /**
     * 获取id属性值
     *
     * @throws VModelAccessException id属性没有值时抛出异常
     */

    public long getId() {
        // Throws instead of returning 0 when the id was never set.
        if (!mHasId) throw new VModelAccessException(this, S_ID);
        return mId;
    }

    /**
     * 获取student_id属性值
     *
     * @throws VModelAccessException student_id属性没有值时抛出异常
     */

    public long getStudentId() {
        if (!mHasStudentId) throw new VModelAccessException(this, S_STUDENT_ID);
        return mStudentId;
    }

    /**
     * 获取nickname属性值
     *
     * @throws VModelAccessException nickname属性没有值时抛出异常
     */

    public String getNickname() {
        // The null check doubles as the presence test, which matches hasNickname.
        if (mNickname == null) throw new VModelAccessException(this, S_NICKNAME);
        return mNickname;
    }

    /**
     * 获取status属性值
     *
     * @throws VModelAccessException status属性没有值时抛出异常
     */

    public int getStatus() {
        if (!mHasStatus) throw new VModelAccessException(this, S_STATUS);
        return mStatus;
    }

    /**
     * 获取question属性值
     *
     * @throws VModelAccessException question属性没有值时抛出异常
     */

    public String getQuestion() {
        if (mQuestion == null) throw new VModelAccessException(this, S_QUESTION);
        return mQuestion;
    }

    /**
     * 获取question_time属性值
     *
     * @throws VModelAccessException question_time属性没有值时抛出异常
     */

    public String getQuestionTime() {
        if (mQuestionTime == null) throw new VModelAccessException(this, S_QUESTION_TIME);
        return mQuestionTime;
    }

    /**
     * 获取answer属性值
     *
     * @throws VModelAccessException answer属性没有值时抛出异常
     */

    public String getAnswer() {
        if (mAnswer == null) throw new VModelAccessException(this, S_ANSWER);
        return mAnswer;
    }

    /**
     * 获取answer_time属性值
     *
     * @throws VModelAccessException answer_time属性没有值时抛出异常
     */

    public String getAnswerTime() {
        if (mAnswerTime == null) throw new VModelAccessException(this, S_ANSWER_TIME);
        return mAnswerTime;
    }

    /**
     * 获取is_show属性值
     *
     * @throws VModelAccessException is_show属性没有值时抛出异常
     */

    public int getIsShow() {
        if (!mHasIsShow) throw new VModelAccessException(this, S_IS_SHOW);
        return mIsShow;
    }

    /**
     * 设置id属性值
     * @param _id id属性要设置的值
     */
    public void setId(long _id) {
        mId = _id;
        mHasId = true;
    }

    /**
     * 设置student_id属性值
     * @param _student_id student_id属性要设置的值
     */
    public void setStudentId(long _student_id) {
        mStudentId = _student_id;
        mHasStudentId = true;
    }

    /**
     * 设置nickname属性值
     * @param _nickname nickname属性要设置的值
     */
    public void setNickname(String _nickname) {
        // Stores the reference as given; passing null makes the nickname absent again.
        mNickname = _nickname;
    }

    /**
     * 设置status属性值
     * @param _status status属性要设置的值
     */
    public void setStatus(int _status) {
        mStatus = _status;
        mHasStatus = true;
    }

    /**
     * 设置question属性值
     * @param _question question属性要设置的值
     */
    public void setQuestion(String _question) {
        mQuestion = _question;
    }

    /**
     * 设置question_time属性值
     * @param _question_time question_time属性要设置的值
     */
    public void setQuestionTime(String _question_time) {
        mQuestionTime = _question_time;
    }

    /**
     * 设置answer属性值
     * @param _answer answer属性要设置的值
     */
    public void setAnswer(String _answer) {
        mAnswer = _answer;
    }

    /**
     * 设置answer_time属性值
     * @param _answer_time answer_time属性要设置的值
     */
    public void setAnswerTime(String _answer_time) {
        mAnswerTime = _answer_time;
    }

    /**
     * 设置is_show属性值
     * @param _is_show is_show属性要设置的值
     */
    public void setIsShow(int _is_show) {
        // Any int marks the show state present, 0 included, and this class puts no range on the
        // value.
        mIsShow = _is_show;
        mHasIsShow = true;
    }

    /**
     * id属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasId() {
        return mHasId;
    }

    /**
     * student_id属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasStudentId() {
        return mHasStudentId;
    }

    /**
     * nickname属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasNickname() {
        return mNickname != null;
    }

    /**
     * status属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasStatus() {
        return mHasStatus;
    }

    /**
     * question属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasQuestion() {
        return mQuestion != null;
    }

    /**
     * question_time属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasQuestionTime() {
        return mQuestionTime != null;
    }

    /**
     * answer属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasAnswer() {
        return mAnswer != null;
    }

    /**
     * answer_time属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasAnswerTime() {
        return mAnswerTime != null;
    }

    /**
     * is_show属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasIsShow() {
        return mHasIsShow;
    }

//end-setter-getter

    @Override
    protected void onObtainField(int field, IVFieldSetter setter) {
        // Positions map as follows: 0 id, 1 student id, 2 nickname, 3 status, 4 question, 5
        // question time, 6 answer, 7 answer time, 8 show state. Each member also answers to its
        // code constant.
        switch (field) {
            case ID:
            case 0:
                setter.setLongValue(mHasId, S_ID, mId);
                break;
            case STUDENT_ID:
            case 1:
                setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
                break;
            case NICKNAME:
            case 2:
                // String members carry no flag, so the setter receives null for an absent value.
                setter.setStringValue(S_NICKNAME, mNickname);
                break;
            case STATUS:
            case 3:
                // Primitives pass their flag, so an unset 0 is not mistaken for a real status.
                setter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;
            case QUESTION:
            case 4:
                setter.setStringValue(S_QUESTION, mQuestion);
                break;
            case QUESTION_TIME:
            case 5:
                setter.setStringValue(S_QUESTION_TIME, mQuestionTime);
                break;
            case ANSWER:
            case 6:
                setter.setStringValue(S_ANSWER, mAnswer);
                break;
            case ANSWER_TIME:
            case 7:
                setter.setStringValue(S_ANSWER_TIME, mAnswerTime);
                break;
            case IS_SHOW:
            case 8:
                setter.setIntValue(mHasIsShow, S_IS_SHOW, mIsShow);
                break;

            default:
                // Other codes go unchanged to the superclass.
                super.onObtainField(field, setter);
        }
    }

    @Override
    protected boolean onAssignField(int field, IVFieldGetter getter) {
        // True whenever a case here matches; only the default branch takes the superclass result.
        boolean assigned = true;
        switch (field) {
            case ID:
            case 0:
                // Going through the setters means primitive assignments also raise their
                // has-flags.
                setId(getter.getLongValue());
                break;
            case STUDENT_ID:
            case 1:
                setStudentId(getter.getLongValue());
                break;
            case NICKNAME:
            case 2:
                // A null string from the getter leaves the nickname absent.
                setNickname(getter.getStringValue());
                break;
            case STATUS:
            case 3:
                setStatus(getter.getIntValue());
                break;
            case QUESTION:
            case 4:
                setQuestion(getter.getStringValue());
                break;
            case QUESTION_TIME:
            case 5:
                setQuestionTime(getter.getStringValue());
                break;
            case ANSWER:
            case 6:
                setAnswer(getter.getStringValue());
                break;
            case ANSWER_TIME:
            case 7:
                setAnswerTime(getter.getStringValue());
                break;
            case IS_SHOW:
            case 8:
                setIsShow(getter.getIntValue());
                break;

            default:
                assigned = super.onAssignField(field, getter);
        }
        return assigned;
    }

    @Override
    public int getMemberCount() {
        // Adds nine members, at positions 0 to 8; keep this count in step with both switches.
        return super.getMemberCount() + 9;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IVModel> T convert(T toModel) {
        // Only WReply targets receive the local copy; other targets get just the superclass
        // conversion.
        if (toModel instanceof WReply) {
            WReply model = (WReply) toModel;
            model.mId = mId;
            model.mHasId = mHasId;
            model.mStudentId = mStudentId;
            model.mHasStudentId = mHasStudentId;
            // Strings are assigned by reference, and because Java strings are immutable, neither
            // model can change the shared text.
            model.mNickname = mNickname;
            model.mStatus = mStatus;
            model.mHasStatus = mHasStatus;
            model.mQuestion = mQuestion;
            model.mQuestionTime = mQuestionTime;
            model.mAnswer = mAnswer;
            model.mAnswerTime = mAnswerTime;
            model.mIsShow = mIsShow;
            model.mHasIsShow = mHasIsShow;
        }
        // Runs after the local copy, and its result is what the caller receives.
        return super.convert(toModel);
    }

}
