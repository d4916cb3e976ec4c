/*
 * Has no fields or methods; it only gives the type a name.
 */
package cn.calrorix.hh.base.net.model;

public class CancellationVerifyEntity {

}
