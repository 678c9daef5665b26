package com.milalor.android.utils.helper;

import java.util.regex.Pattern;

/**
 * 手机号校验: eleven digits, a mainland mobile number starting with 1 and 3 to 9.
 */
public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
