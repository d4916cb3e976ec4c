/*
 * Takes a bank card number and forwards it to BankCardNextActivity. The text field gets a
 * NumSpaceTextWatcher built with the field, the group size 4 and the Next button; a tap on Next
 * sends the field's current text as the "CardNo" extra.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.mt.widget.NumSpaceTextWatcher;

import com.android.huayinyin.R;

import x.lib.view.toolbar.XToolBar;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.bank_edit)
    EditText bankEdit;
    @BindView(R.id.bank_next)
    Button bankNext;
    XToolBar mToolBar;


    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.add_bank_card));


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initViews();
        initClicks();
    }

    @OnClick(R.id.bank_next)
    public void onViewClicked() {
        Intent intent = new Intent(mActivity, BankCardNextActivity.class);
        // The text is passed as it stands in the field, with no trimming or checks here.
        intent.putExtra("CardNo",bankEdit.getText().toString());
        startActivity(intent);
    }

    @Override
    public void initClicks() {
        bankEdit.addTextChangedListener(new NumSpaceTextWatcher(bankEdit, 4,bankNext));
    }
}
