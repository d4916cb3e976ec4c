/*
 * Describes one seat in a room: its number, the user on it, state flags kept as ints, two scores,
 * and fields for pairing and countdowns. The only constructor takes a seat number and a user id
 * and wraps the id in a new SeatUserEntity, so user is non-null right after construction, though
 * that user's other fields stay null. Several flags have setters so a caller can update a seat in
 * place; the rest are read-only. The class is Serializable, as is SeatUserEntity, so a seat
 * together with its user can go through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SeatInfo implements Serializable {
    private SeatUserEntity user;
    private int seatNo;
    private boolean _check;
    private int bossSeat;
    private int seatLocked;
    private int micDisabled;
    private int micSilenced;
    private int redBagNum;
    private long battleScore;
    private long seatScore;
    /**
     * Boxed, so these two can be null, and unboxing either into an int throws
     * NullPointerException.
     */
    private Integer loveChoseStatus;
    private Integer loveChoseSeatNo;
    private boolean owner;
    private boolean muteMic;
    private int countDownSeconds;

    public SeatUserEntity getUser() {
        return user;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public boolean is_check() {
        return _check;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }

    public int getBossSeat() {
        return bossSeat;
    }

    public void setBossSeat(int bossSeat) {
        this.bossSeat = bossSeat;
    }

    public int getSeatLocked() {
        return seatLocked;
    }

    public void setSeatLocked(int seatLocked) {
        this.seatLocked = seatLocked;
    }

    public int getMicDisabled() {
        return micDisabled;
    }

    public void setMicDisabled(int micDisabled) {
        this.micDisabled = micDisabled;
    }

    public int getMicSilenced() {
        return micSilenced;
    }

    public void setMicSilenced(int micSilenced) {
        this.micSilenced = micSilenced;
    }

    public int getRedBagNum() {
        return redBagNum;
    }

    public long getBattleScore() {
        return battleScore;
    }

    public long getSeatScore() {
        return seatScore;
    }

    public void setSeatScore(long seatScore) {
        this.seatScore = seatScore;
    }

    public Integer getLoveChoseStatus() {
        return loveChoseStatus;
    }

    public Integer getLoveChoseSeatNo() {
        return loveChoseSeatNo;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean getMuteMic() {
        return muteMic;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public SeatInfo(int seatNo, String userId) {
        this.seatNo = seatNo;
        this.user = new SeatUserEntity(userId);
    }
}
