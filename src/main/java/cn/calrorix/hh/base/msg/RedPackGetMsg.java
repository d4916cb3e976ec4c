package cn.calrorix.hh.base.msg;

/** Notice that the user took a red packet; RedPackGetDialog shows it. */
public class RedPackGetMsg {
}
