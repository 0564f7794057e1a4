package com.talnora.platform.constant;

/**
 * Fixed request codes and partner names shared by the login and payment flows.
 */
public class GameConstant {
	public final static int RESULT_CODE_LOGIN = 100;
	public final static int RESULT_CODE_PURCHASE = 101;
    /**
     * Evaluates to "lz$$lz_". Callers append the game code after the underscore.
     */
    public final static String advertisersName = "lz"+"$$"+"lz"+"_";
    public final static String partnerName = "lz";
    public final static String thirdPlate = "lz";
}
