package cn.calrorix.hh.base.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.calrorix.hh.base.net.model.UserEntity;

/** Keeps the logged-in user on the device, as JSON in SharedPreferences; the Application calls init(Context). */
public class GreenDaoManager {
    private static final String KEY_USER = "user";
    private static GreenDaoManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private User user;

    private GreenDaoManager(Context context) {
        prefs = context.getSharedPreferences("user_store", Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        user = json == null ? new User() : gson.fromJson(json, User.class);
    }

    public static synchronized void init(Context context) {
        instance = new GreenDaoManager(context.getApplicationContext());
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) throw new IllegalStateException("GreenDaoManager.init(Context) was not called");
        return instance;
    }

    /** The stored user; an empty one when nobody is logged in. */
    public User getUserDao() {
        return user;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(user.getToken());
    }

    /** Keeps the user who just logged in as the current one. */
    public void updateLastLogin(User user) {
        save(user);
    }

    public void updateUser(User user) {
        save(user);
    }

    /** Takes the profile the server sent for the logged-in user into the stored one. */
    public void updateUser(UserEntity entity) {
        if (entity == null || !TextUtils.equals(entity.getUserId(), user.getUserId())) return;
        user.setNickName(entity.getUserName());
        user.setAvatar(entity.getUserAvatar());
        user.setSex(entity.getUserSex());
        user.setIsOfficial(entity.getIsOfficial());
        user.setIsAuth(entity.getIsAuth());
        user.setUserNo(entity.getUserNo());
        if (entity.getFollowCount() != null) user.setFollowCount(entity.getFollowCount());
        save(user);
    }

    /** Forgets the logged-in user (logout). */
    public void deleteUser() {
        user = new User();
        prefs.edit().remove(KEY_USER).apply();
    }

    private synchronized void save(User user) {
        this.user = user;
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }
}
