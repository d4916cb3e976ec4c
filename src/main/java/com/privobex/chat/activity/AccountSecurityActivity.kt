/*
 * Shows account-security status and routes the user to phone binding, login-password,
 * second-password and account-cancel screens. initData, rerun on every onResume, asks MeViewModel
 * for the account and phone and reads the second-password flag from AppConfig. The LiveData
 * observers set up in initListener write the results into the cached fields and status texts.
 * onClick then chooses a destination from those cached values. Until the phone arrives, or when
 * none is bound, every phone-dependent row leads to binding instead.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.calrorix.databinding.AcAccountSecurityBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.manager.DialogManager
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.mt.activity.BindPhoneActivity
import cn.calrorix.hh.mt.activity.CancelAccountActivity
import cn.calrorix.hh.mt.activity.ChangePhoneNumActivity
import cn.calrorix.hh.mt.activity.LoginPwdActivity
import com.android.huayinyin.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.vm.MeViewModel

class AccountSecurityActivity : BaseActivity<AcAccountSecurityBinding>(R.layout.ac_account_security){
    /**
     * Filled by the account observer. It stays false until that data arrives and is passed on to
     * LoginPwdActivity.
     */
    private var isSetPwd = false
    /**
     * Holds the masked phone built in the phone observer, used as display text for the password
     * and code screens.
     */
    private var phonePrivacy: String? = null
    /**
     * Holds the raw bound phone. Null or empty means no phone is bound, which switches several
     * rows to the bind flow.
     */
    private var phone: String? = null
    /**
     * Constructed directly with this activity, so each activity instance gets its own view model.
     */
    private val viewModel by lazy { MeViewModel(this) }
    private fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.llPhone -> {
                // With no phone, the row opens binding. Otherwise it opens the change screen with
                // the current number.
                if (phone.isNullOrEmpty()) {
                    startActivity(Intent(this, BindPhoneActivity::class.java))
                } else {
                    val intent = Intent(this, ChangePhoneNumActivity::class.java)
                    intent.putExtra("phoneNum", phone)
                    startActivity(intent)
                }
            }
            R.id.llLoginPass -> {
                // Setting a login password needs a bound phone, so an unbound account only gets
                // the bind prompt.
                if (phone.isNullOrEmpty()) {
                    DialogManager.createConfirmDialog(
                        this,
                        getString(R.string.hint),
                        getString(R.string.account_hint),
                        getString(R.string.go_bind),
                        { dialog ->
                            startActivity(Intent(this, BindPhoneActivity::class.java))
                            dialog.dismiss()
                        },
                        getString(R.string.cancel),
                        { dialog ->
                            dialog.dismiss()
                        }
                    ).show()
                } else {
                    val intent =
                        Intent(this, LoginPwdActivity::class.java)
                    // Sends the password state, the raw phone and the masked phone under these
                    // exact keys.
                    intent.putExtra("isSetPwd", isSetPwd)
                    intent.putExtra("phoneNums", phone)
                    intent.putExtra("userPhone", phonePrivacy)
                    startActivity(intent)
                }
            }
            R.id.llSecondPass -> {
                // The second password also needs a bound phone. Once bound, the flow starts at
                // code entry with both phone forms.
                if (phone.isNullOrEmpty()) {
                    DialogManager.createConfirmDialog(
                        this,
                        getString(R.string.hint),
                        getString(R.string.second_pass_hint),
                        getString(R.string.go_bind),
                        { dialog ->
                            startActivity(Intent(this, BindPhoneActivity::class.java))
                            dialog.dismiss()
                        },
                        getString(R.string.cancel),
                        { dialog ->
                            dialog.dismiss()
                        }
                    ).show()
                }else {
                    val intent = Intent(this, InputCodeActivity::class.java)
                    intent.putExtra("phone", phone)
                    intent.putExtra("phonePrivacy", phonePrivacy)
                    startActivity(intent)
                }
            }
            R.id.llAccount -> {
                val intent = Intent(this, CancelAccountActivity::class.java)
                // The phone may still be null here if no phone is bound or the data has not
                // arrived yet.
                intent.putExtra("phoneNums", phone)
                startActivity(intent)
            }
        }
    }

    override fun initClicks() {
        mBinding.ivBack.setOnClickListener { onClick(it) }
        mBinding.llPhone.setOnClickListener { onClick(it) }
        mBinding.llLoginPass.setOnClickListener { onClick(it) }
        mBinding.llSecondPass.setOnClickListener { onClick(it) }
        mBinding.llAccount.setOnClickListener { onClick(it) }
    }

    override fun initData() {
        viewModel.getBingAccount()
        viewModel.getPhone()
        // Read synchronously from AppConfig on each call, so it updates on every resume without an
        // observer.
        mBinding.tvSecondPassStatus.text = if (AppConfig.isSecondPwdSet()) "已设置" else "未设置"
    }

    override fun initListener() {
        viewModel.getAccountData().observe(this) {
            // A null account value is ignored, and the previous status text stays.
            it ?: return@observe
            isSetPwd = it.isPassSet()
            mBinding.tvPassStatus.text = if (isSetPwd) "已设置" else "未设置"
        }
        viewModel.getPhoneData().observe(this) {
            phone = it
            if (phone.isNullOrEmpty()) {
                mBinding.tvPhone.text = "未绑定"
            } else {
                mBinding.tvPhone.text = phone
                // Keeps the first three and last four digits, so "13812345678" becomes "138 ****
                // 5678". A number shorter than four characters makes substring throw, and the
                // catch then shows the raw number.
                try {
                    // 手机号脱敏：保留前3位和后4位
                    phonePrivacy =
                        phone?.substring(0, 3) + " **** " + phone?.substring(
                            phone!!.length - 4,
                            phone!!.length
                        )
                } catch (e: Exception) {
                    phonePrivacy = phone
                }
            }
        }
    }

    override fun initView() {
        // Pushes the back button below the status bar by using the status-bar height as its top
        // margin.
        val layoutParams = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = layoutParams
    }

    override fun onResume() {
        super.onResume()
        // Requests the data again on every return to this screen, so changes made in child screens
        // show here.
        initData()
    }

}
