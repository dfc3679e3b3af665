/*
 * Static checks for account form input. Each validator tests its string in a fixed order (empty,
 * allowed characters or number pattern, length). It shows a toast through ToastUtil for the first
 * rule that fails and returns false, or returns true when every rule passes. Only one message
 * appears per call, because each failure returns at once.
 */
package com.zalvofen.youshi.appActivity.activityAccount.validate;

import android.content.Context;
import android.util.Log;

import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountValidate {
    public final static String TAG   = "byWh";
    public final static String TAG2  = "AccountValidate - ";

    /*****************************************************************************************************************
     * 合法性验证
     *****************************************************************************************************************/
    public static boolean validatePhone(Context context, String phone){
        Log.d(TAG, TAG2 + "AccountValidate-validatePhone");
        // The string must be non-null, since equals is called on it directly. An empty string is
        // reported before the pattern is tried.
        if(phone.equals("")){
            ToastUtil.show(context, "手机号不能为空");
            return false;
        }
        // checkTelephoneNumber needs the whole string to be 1, then a digit from 3 to 9, then
        // eight more digits. So "13812345678" passes, while "12345678901" fails here with the
        // format message.
        if(!checkTelephoneNumber(phone)){
            ToastUtil.show(context, "请输入正确的手机号码！");
            return false;
        }
        if(phone.length() != 11){
            ToastUtil.show(context, "请您正确填写11位手机号");
            return false;
        }
        return true;
    }

    /**
     * The order decides which message the user sees. "abc!" fails the letters-and-digits test
     * before its length is looked at, while "abc12" passes that test and then fails the 6 to 16
     * length range.
     */
    public static boolean validatePw(Context context, String pw){
        Log.d(TAG, TAG2 + "AccountValidate-validatePw");
        if(pw.equals("")){
            ToastUtil.show(context, "密码不能为空");
            return false;
        }
        if(!pw.matches("[a-zA-Z0-9]+")){
            ToastUtil.show(context, "密码应该是数字以及字母的组合");
            return false;
        }
        if(pw.length() < 6 || pw.length() > 16){
            ToastUtil.show(context, "密码长度应是6至16位");
            return false;
        }
        return true;
    }

    /**
     * Applies the same three rules as validatePw but with confirm-password messages. It checks
     * only the one string it is given and does not compare it with the first password.
     */
    public static boolean validateConfirmPw(Context context, String pw){
        Log.d(TAG, TAG2 + "AccountValidate-validateConfirmPw");
        if(pw.equals("")){
            ToastUtil.show(context, "确认密码不能为空");
            return false;
        }
        if(!pw.matches("[a-zA-Z0-9]+")){
            ToastUtil.show(context, "确认密码应该是数字以及字母的组合");
            return false;
        }
        if(pw.length() < 6 || pw.length() > 16){
            ToastUtil.show(context, "确认密码长度应是6至16位");
            return false;
        }
        return true;
    }

    public static boolean validatePwForLogin(Context context, String pw){
        Log.d(TAG, TAG2 + "AccountValidate-validatePwForLogin");
        if(pw.equals("")){
            ToastUtil.show(context, "请输入密码！");
            return false;
        }
        if(!pw.matches("[a-zA-Z0-9]+")){
            ToastUtil.show(context, "密码应该是数字以及字母的组合");
            return false;
        }
        // On login, a length outside 6 to 16 shows the generic "account or password incorrect"
        // message instead of the length rule.
        if(pw.length() < 6 || pw.length() > 16){
            ToastUtil.show(context, "账号或密码不正确");
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked, so any non-empty code passes whatever its length or characters.
     */
    public static boolean validateVerification(Context context, String verification){
        Log.d(TAG, TAG2 + "AccountValidate-validateVerification");
        if(verification.equals("")){
            ToastUtil.show(context, "验证码不能为空！");
            return false;
        }
        return true;
    }

    private static boolean checkTelephoneNumber(String telephoneNumber){
        // The alternatives together allow a second digit from 3 to 9 after the leading 1, and
        // \d{8} adds eight digits, for 11 in all. matches() requires the whole string to fit.
        String regExp = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(16[0-9])|(14[0-9])|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(telephoneNumber);
        return m.matches();
    }
}
