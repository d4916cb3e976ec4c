/*
 * Subclasses the shared WXPayEntryActivity unchanged, so this package has its own class with that
 * name.
 */
package com.callatec.miyou.wxapi

class WXPayEntryActivity : cn.calrorix.hh.mt.wxapi.WXPayEntryActivity()
