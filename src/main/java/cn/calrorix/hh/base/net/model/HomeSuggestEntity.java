package cn.calrorix.hh.base.net.model;

/** One entrance of the home hall's entry modules. */
public class HomeSuggestEntity extends EnterEntity {

}
