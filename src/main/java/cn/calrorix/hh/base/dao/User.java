/*
 * Plain bean for the logged-in user: identity, session tokens, profile and balances.
 * GreenDaoManager writes the whole object as JSON with Gson into SharedPreferences on each save
 * and reads it back when it is created, so these fields are the stored format. An empty User, with
 * all nulls and zeros, stands for nobody logged in.
 */
package cn.calrorix.hh.base.dao;

/** The logged-in user as kept on the device by GreenDaoManager. */
public class User {
    /**
     * Gson stores and restores these fields by their names, so renaming a field loses the value
     * already saved on the device, and changing a field's type can make reading fail on the next
     * start. GreenDaoManager.updateUser(UserEntity) applies a server profile only when its user id
     * equals this one, and TextUtils.equals counts two nulls as equal.
     */
    private String userId;
    /**
     * GreenDaoManager.isLogin is true exactly when this is neither null nor empty, so clearing the
     * token alone counts as logged out.
     */
    private String token;
    private String imToken;
    /**
     * Only nickName, avatar, sex, isOfficial, isAuth, userNo and followCount are refreshed from a
     * server UserEntity. Every other field changes only when a whole User is saved.
     */
    private String nickName;
    /**
     * Boxed, so it can be null when not known. The primitive fields below read 0 both when never
     * set and when missing from the stored JSON, so a 0 there can't be told from no value.
     */
    private Integer sex;
    private int age;
    private long bornTime;
    private String avatar;
    private String countryId;
    private String areaId;
    private String intro;
    private String userCover;
    private String userIncome;
    private String userWeight;
    private String userHeight;
    private String userMarkingFriends;
    private String userMarriage;
    private String userHobby;
    private String userTags;
    private String constellation;
    private String userNo;
    private String phone;
    private String familyId;
    private int isOfficial;
    private int isAuth;
    /**
     * Overwritten from the server only when the entity's follow count is non-null, because a null
     * would throw when unboxed into this long; otherwise the old value is kept.
     */
    private long followCount;
    private int wealthLevel;
    private int wealthLevelShiny;
    private int nobleLevel;
    private long coin;
    private long starCoin;
    private long starYuan;
    private long starChen;
    private long goldBalance;
    private String alipayAccount;

    /**
     * Gson reads and writes the fields directly, not through these accessors, so logic added to a
     * setter does not run when the user is restored from storage.
     */
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getImToken() { return imToken; }
    public void setImToken(String imToken) { this.imToken = imToken; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public Integer getSex() { return sex; }
    public void setSex(Integer sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public long getBornTime() { return bornTime; }
    public void setBornTime(long bornTime) { this.bornTime = bornTime; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCountryId() { return countryId; }
    public void setCountryId(String countryId) { this.countryId = countryId; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getUserCover() { return userCover; }
    public void setUserCover(String userCover) { this.userCover = userCover; }
    public String getUserIncome() { return userIncome; }
    public void setUserIncome(String userIncome) { this.userIncome = userIncome; }
    public String getUserWeight() { return userWeight; }
    public void setUserWeight(String userWeight) { this.userWeight = userWeight; }
    public String getUserHeight() { return userHeight; }
    public void setUserHeight(String userHeight) { this.userHeight = userHeight; }
    public String getUserMarkingFriends() { return userMarkingFriends; }
    public void setUserMarkingFriends(String userMarkingFriends) { this.userMarkingFriends = userMarkingFriends; }
    public String getUserMarriage() { return userMarriage; }
    public void setUserMarriage(String userMarriage) { this.userMarriage = userMarriage; }
    public String getUserHobby() { return userHobby; }
    public void setUserHobby(String userHobby) { this.userHobby = userHobby; }
    public String getUserTags() { return userTags; }
    public void setUserTags(String userTags) { this.userTags = userTags; }
    public String getConstellation() { return constellation; }
    public void setConstellation(String constellation) { this.constellation = constellation; }
    public String getUserNo() { return userNo; }
    public void setUserNo(String userNo) { this.userNo = userNo; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getFamilyId() { return familyId; }
    public void setFamilyId(String familyId) { this.familyId = familyId; }
    public int getIsOfficial() { return isOfficial; }
    public void setIsOfficial(int isOfficial) { this.isOfficial = isOfficial; }
    public int getIsAuth() { return isAuth; }
    public void setIsAuth(int isAuth) { this.isAuth = isAuth; }
    public long getFollowCount() { return followCount; }
    public void setFollowCount(long followCount) { this.followCount = followCount; }
    public int getWealthLevel() { return wealthLevel; }
    public void setWealthLevel(int wealthLevel) { this.wealthLevel = wealthLevel; }
    public int getWealthLevelShiny() { return wealthLevelShiny; }
    public void setWealthLevelShiny(int wealthLevelShiny) { this.wealthLevelShiny = wealthLevelShiny; }
    public int getNobleLevel() { return nobleLevel; }
    public void setNobleLevel(int nobleLevel) { this.nobleLevel = nobleLevel; }
    public long getCoin() { return coin; }
    public void setCoin(long coin) { this.coin = coin; }
    public long getStarCoin() { return starCoin; }
    public void setStarCoin(long starCoin) { this.starCoin = starCoin; }
    public long getStarYuan() { return starYuan; }
    public void setStarYuan(long starYuan) { this.starYuan = starYuan; }
    public long getStarChen() { return starChen; }
    public void setStarChen(long starChen) { this.starChen = starChen; }
    public long getGoldBalance() { return goldBalance; }
    public void setGoldBalance(long goldBalance) { this.goldBalance = goldBalance; }
    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }
}
