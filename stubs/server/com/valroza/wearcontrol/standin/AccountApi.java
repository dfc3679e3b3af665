/*
 * Stand-in backend (see StandInServer): the account and sign-in endpoints.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: accounts and sign-in (youshi activityAccount: LoginHomeActivity, PwLoginActivity,
 * RegisterActivity, FindPwActivity, ModifyPwActivity), the agreement pages, the app-version check
 * and the JPush unbind. Paths are those of youshi whUtil.Url; field names those of youshi
 * RetrofitServiceJson. Codes as the screens test them: 1001 success, 103 phone not registered
 * (logins), 4001 refused with a message to show, 9999 absent or unknown token.
 */
class AccountApi {
    /** send_message type: 1 register, 2 find password, 3 login by code. */
    static final String CODE_REGISTER = "1";
    static final String CODE_FIND_PASSWORD = "2";
    static final String CODE_LOGIN = "3";

    /** Where the newest version's package is served (offer it with State.setNewestVersion). */
    static final String DOWNLOAD_PATH = "/download/app.apk";

    /** The agreement pages that the screens open (Url.WEB_AGREEMENT_0x_URL). */
    static final Map<String, String> AGREEMENTS = new LinkedHashMap<>();

    static {
        AGREEMENTS.put("手表APP服务协议", "服务协议：使用本应用即表示您同意按本协议使用各项服务。");
        AGREEMENTS.put("嘀嗒守护Android隐私协议", "隐私政策：我们仅为提供服务收集必要的信息，并妥善保管。");
        AGREEMENTS.put("安卓版本权限使用规则", "权限使用规则：定位、相机、存储、麦克风等权限仅在您使用相应功能时申请。");
    }

    private final State state;

    AccountApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/send_message", this::sendCode);                 // Url.API_GET_CODE
        server.route("/api/app_register", this::register);                 // Url.API_REGISTER
        server.route("/api/login", this::loginByPassword);                 // Url.API_LOGIN_BY_PW
        server.route("/api/message_login", this::loginByCode);             // Url.API_LOGIN_BY_VERIFICATION_CODE
        server.route("/api/forget_pwd", this::findPassword);               // Url.API_FIND_PASS_WORD
        server.route("/api/update_pwd", this::modifyPassword);             // Url.API_MODIFY_PASSWORD
        server.route("/api/get_agreement", this::agreement);               // Url.GET_AGREEMENT
        server.route("/api/get_android_version_state", this::versionCheck); // Url.API_GET_NEW_ANDROID_VERSION
        server.route("/api/jpush_unbound", this::unbindJpush);             // Url.API_JPUSH_UNBIND
        server.route(DOWNLOAD_PATH, this::download);                      // the url a version check offers
    }

    /** phone, type: makes a code and prints it, as the SMS the user would get. */
    private Reply sendCode(Request r) {
        String phone = r.param("phone");
        String type = r.param("type");
        if (phone.isEmpty()) {
            return Reply.fail("4001", "请输入手机号");
        }
        boolean registered = state.account(phone) != null;
        if (type.equals(CODE_REGISTER) && registered) {
            return Reply.fail("4001", "该手机号已注册");
        }
        if (type.equals(CODE_FIND_PASSWORD) && !registered) {
            return Reply.fail("4001", "手机号还没有被注册");
        }
        String code = state.makeCode(phone, type);
        System.out.println("SMS code for " + phone + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    /** phone, code, password: a new account, logged in (the screen keeps the reply as its login). */
    private Reply register(Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (phone.isEmpty()) {
            return Reply.fail("4001", "请输入手机号");
        }
        if (state.account(phone) != null) {
            return Reply.fail("4001", "该手机号已注册");
        }
        if (password.isEmpty()) {
            return Reply.fail("4001", "请输入密码");
        }
        if (!state.takeCode(phone, CODE_REGISTER, r.param("code"))) {
            return Reply.fail("4001", "验证码错误");
        }
        State.Account account = state.addAccount(phone, password);
        if (account == null) {
            return Reply.fail("4001", "该手机号已注册");
        }
        return Reply.ok("注册成功", loginData(account));
    }

    /** khusername (the phone), password, phone_type, phone_model, edition. */
    private Reply loginByPassword(Request r) {
        State.Account account = state.account(r.param("khusername"));
        if (account == null) {
            return Reply.fail("103", "手机号还没有被注册");
        }
        if (!account.password.equals(r.param("password"))) {
            return Reply.fail("4001", "账号或密码错误");
        }
        return Reply.ok("登录成功", loginData(account));
    }

    /** phone, code, phone_type, phone_model, edition. */
    private Reply loginByCode(Request r) {
        String phone = r.param("phone");
        State.Account account = state.account(phone);
        if (account == null) {
            return Reply.fail("103", "手机号还没有被注册");
        }
        if (!state.takeCode(phone, CODE_LOGIN, r.param("code"))) {
            return Reply.fail("4001", "验证码错误");
        }
        return Reply.ok("登录成功", loginData(account));
    }

    /** phone, code, password: sets a new password with a code sent to the phone. */
    private Reply findPassword(Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        State.Account account = state.account(phone);
        if (account == null) {
            return Reply.fail("4001", "手机号还没有被注册");
        }
        if (password.isEmpty()) {
            return Reply.fail("4001", "请输入新密码");
        }
        if (!state.takeCode(phone, CODE_FIND_PASSWORD, r.param("code"))) {
            return Reply.fail("4001", "验证码错误");
        }
        synchronized (state) {
            account.password = password;
        }
        return Reply.ok("密码修改成功", null);
    }

    /** token, old_password, new_password. */
    private Reply modifyPassword(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String password = r.param("new_password");
        synchronized (state) {
            if (!account.password.equals(r.param("old_password"))) {
                return Reply.fail("4001", "原密码错误");
            }
            if (password.isEmpty()) {
                return Reply.fail("4001", "请输入新密码");
            }
            account.password = password;
        }
        return Reply.ok("密码修改成功", null);
    }

    /** name: the agreement page, as HTML (the screens show it in a web view). */
    private Reply agreement(Request r) {
        String name = r.param("name");
        String text = AGREEMENTS.get(name);
        if (text == null) {
            return Reply.html(404, page("协议不存在", "没有名为“" + escape(name) + "”的协议。"));
        }
        return Reply.html(200, page(escape(name), escape(text)));
    }

    /** version, application_id: data {state, version, url}; state 1 = no newer version. */
    private Reply versionCheck(Request r) {
        State.Version newer = state.newerVersion(r.param("version"));
        JsonObject data = new JsonObject();
        data.addProperty("state", newer == null ? 1 : newer.state);
        data.addProperty("version", newer == null ? r.param("version") : newer.version);
        data.addProperty("url", newer == null ? "" : newer.url);
        return Reply.ok("获取成功", data);
    }

    /** The package of the newest version on offer, which the update dialog downloads and installs. */
    private Reply download(Request r) {
        State.Version newest = state.newerVersion("0");
        if (newest == null) {
            return Reply.notFound();
        }
        return Reply.file("application/vnd.android.package-archive", "stand-in package of version " + newest.version);
    }

    /** token, phone: the phone's push aliases are let go at each login. */
    private Reply unbindJpush(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return Reply.expired();
        }
        return Reply.ok("解绑成功", null);
    }

    /** The login reply's data, as LoginSuccessReturnInfo reads it: token, phone, realname, sex. */
    private JsonObject loginData(State.Account account) {
        String token = state.login(account);
        JsonObject data = new JsonObject();
        synchronized (state) {
            data.addProperty("token", token);
            data.addProperty("phone", account.phone);
            data.addProperty("realname", account.realname);
            data.addProperty("sex", account.sex);
        }
        return data;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
                + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
