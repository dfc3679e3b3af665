/*
 * Checks phone numbers, passwords and verification codes typed on account screens. Each public
 * method tests its rules in a fixed order, shows a toast for the first rule broken and returns
 * false. It returns true when all rules pass. The three password methods share one rule set
 * (non-empty, ASCII letters and digits only, 6 to 8 characters) and differ only in their messages.
 */
package com.valroza.wearcontrol.wearControl.account.validate;

import android.content.Context;
import android.widget.Toast;

import com.valroza.wearcontrol.whUtil.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 账号规范校验
 */
public class AccountValidate {

    /**
     * [用户登录]手机号输入错误提示
     */
    public static boolean validatePhone(Context context, String phone){
        Tools.logByWh("AccountValidate-validatePhone");
        // phone must be non-null; an empty string gets its own message before the pattern check.
        if (phone.equals("")) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkTelephoneNumber(phone)) {//判断手机号是否符合规范
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() != 11) {
            Toast.makeText(context, "请您正确填写11位手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * [用户注册]密码输入错误提示
     */
    public static boolean validatePassword(Context context, String password){
        Tools.logByWh("AccountValidate-validatePassword");
        if (password.equals("")) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // matches needs the whole string to fit, so "abc_123" fails here while "abc123" passes;
        // letters outside a-z and A-Z fail too.
        if(!password.matches("[a-zA-Z0-9]+")){
            Toast.makeText(context, "密码应该是数字以及字母的组合", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Bounds are inclusive: "abc12" (5) and "abcd12345" (9) fail, while 6 to 8 characters
        // pass.
        if((password.length()>=6) && (password.length()<=8)){

        } else {
            Toast.makeText(context, "密码长度应是6至8位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * [用户注册]确认密码输入错误提示
     */
    public static boolean validateConfirmPassword(Context context, String password){
        Tools.logByWh("AccountValidate-validateConfirmPassword");
        if (password.equals("")) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!password.matches("[a-zA-Z0-9]+")){
            Toast.makeText(context, "确认密码应该是数字以及字母的组合", Toast.LENGTH_SHORT).show();
            return false;
        }
        if((password.length()>=6) && (password.length()<=8)){

        } else {
            Toast.makeText(context, "确认密码长度应是6至8位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * [用户登录]密码输入错误提示
     */
    public static boolean validatePasswordForLogin(Context context, String password){
        Tools.logByWh("AccountValidate-validatePasswordForLogin");
        if (password.equals("")) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!password.matches("[a-zA-Z0-9]+")){
            Toast.makeText(context, "密码应该是数字以及字母的组合", Toast.LENGTH_SHORT).show();
            return false;
        }
        // On a bad length the login variant shows a generic account-or-password message instead of
        // stating the length rule.
        if((password.length()>=6) && (password.length()<=8)){

        } else {
            Toast.makeText(context, "账号或密码不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * [用户注册]验证码输入错误提示
     */
    public static boolean validateVerification(Context context, String verification){
        Tools.logByWh("AccountValidate-validateVerification");
        // Only emptiness is checked; any non-empty code passes.
        if (verification.equals("")) {
            Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 验证手机号是否符合规范
     */
    private static boolean checkTelephoneNumber(String telephoneNumber) {
        // Accepts a 1, then a second digit from 3 to 9, then exactly 8 digits. "13812345678"
        // matches, while "12812345678" and the 10-digit "1381234567" do not.
        String telRegex = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(16[0-9])|(14[0-9])|(19[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(telephoneNumber);
        return matcher.matches();
    }
}
