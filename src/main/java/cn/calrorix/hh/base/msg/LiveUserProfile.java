/*
 * Holds a sender's profile for display and can be turned into JSON with Gson. It is Serializable,
 * so its nested MedalShinyStatus must be too for Java serialization of a profile to work. Most
 * fields have setters, so a profile can be built or edited locally. isNovice, niceNo, niceNoLevel,
 * wealthLevel, bubbleId and headWearAnimationId have only getters, so only reflective filling such
 * as Gson's sets them. getProfileString and setProfileString let a ready JSON string stand in for
 * one built from the fields.
 */
package cn.calrorix.hh.base.msg;

import com.google.gson.Gson;

import java.util.List;

/** Profile of a message's sender as the room shows it (name, role, badges, entry effects). */
public class LiveUserProfile implements java.io.Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * The role and the int flags below default to 0 when the JSON leaves them out.
     */
    private int userRole;
    private int isNovice;
    private long niceNo;
    private int niceNoLevel;
    private int wealthLevel;
    private String medalId;
    /**
     * A nested object, null when absent; it must be Serializable because the profile is.
     */
    private MedalShinyStatus medalShinyStatus;
    private String nobleIcon;
    /**
     * The reference is stored and returned as it is; the setter keeps the caller's own list.
     */
    private List<String> activitiesMedalIdArr;
    private String bubbleId;
    private String fontColor;
    private String fontName;
    private String headWearAnimationId;
    private String welcome;
    private int nobleGrade;
    private String relation;
    private boolean showWelcome;
    private boolean redBag;
    private int redBagType;
    private String roomName;
    private long outTime;
    /**
     * The transient modifier keeps this field out of both Java serialization and Gson output, so
     * toJson(this) never embeds an older profile string in itself.
     */
    private transient String profileString;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserAvatar() { return userAvatar; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public int getIsNovice() { return isNovice; }
    public long getNiceNo() { return niceNo; }
    public int getNiceNoLevel() { return niceNoLevel; }
    public int getWealthLevel() { return wealthLevel; }
    public String getMedalId() { return medalId; }
    public void setMedalId(String medalId) { this.medalId = medalId; }
    public MedalShinyStatus getMedalShinyStatus() { return medalShinyStatus; }
    public String getNobleIcon() { return nobleIcon; }
    public void setNobleIcon(String nobleIcon) { this.nobleIcon = nobleIcon; }
    public List<String> getActivitiesMedalIdArr() { return activitiesMedalIdArr; }
    public void setActivitiesMedalIdArr(List<String> activitiesMedalIdArr) { this.activitiesMedalIdArr = activitiesMedalIdArr; }
    public String getBubbleId() { return bubbleId; }
    public String getFontColor() { return fontColor; }
    public void setFontColor(String fontColor) { this.fontColor = fontColor; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public String getHeadWearAnimationId() { return headWearAnimationId; }
    public String getWelcome() { return welcome; }
    public void setWelcome(String welcome) { this.welcome = welcome; }
    public int getNobleGrade() { return nobleGrade; }
    public void setNobleGrade(int nobleGrade) { this.nobleGrade = nobleGrade; }
    public String getRelation() { return relation; }
    public void setRelation(String relation) { this.relation = relation; }
    public boolean isShowWelcome() { return showWelcome; }
    public void setShowWelcome(boolean showWelcome) { this.showWelcome = showWelcome; }
    public boolean isRedBag() { return redBag; }
    public void setRedBag(boolean redBag) { this.redBag = redBag; }
    public int getRedBagType() { return redBagType; }
    public void setRedBagType(int redBagType) { this.redBagType = redBagType; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public long getOutTime() { return outTime; }
    public void setOutTime(long outTime) { this.outTime = outTime; }

    /** The profile as JSON, kept once computed. */
    public String getProfileString() { return profileString != null ? profileString : new Gson().toJson(this); }
    /**
     * getProfileString returns a non-null value set here as it is; without one, that getter builds
     * fresh JSON on every call and stores nothing, and setting null goes back to that behaviour.
     */
    public void setProfileString(String profileString) { this.profileString = profileString; }

    /** Which of the user's badges shine: the wealth level shown shining. */
    public static class MedalShinyStatus implements java.io.Serializable {
        /**
         * Only a wealth level is kept here, separate from the profile's own wealthLevel.
         */
        private int wealthLevel;

        public int getWealthLevel() { return wealthLevel; }
        public void setWealthLevel(int wealthLevel) { this.wealthLevel = wealthLevel; }
    }
}
