package app.guess;

/**
 * Lowercase a to k step by one, so RESOURCE_LOWER_A + 10 gives 2131820558, which is
 * RESOURCE_LOWER_K. The fields are non-final and are not inlined by javac.
 */
public abstract class ResourceIdsFourth {
	
	public static int RESOURCE_LOWER_K = 2131820558;
	public static int RESOURCE_LOWER_J = 2131820557;
	public static int RESOURCE_LOWER_I = 2131820556;
	public static int RESOURCE_LOWER_H = 2131820555;
	public static int RESOURCE_LOWER_G = 2131820554;
	public static int RESOURCE_LOWER_F = 2131820553;
	public static int RESOURCE_LOWER_E = 2131820552;
	public static int RESOURCE_LOWER_D = 2131820551;
	public static int RESOURCE_LOWER_C = 2131820550;
	public static int RESOURCE_LOWER_B = 2131820549;
	public static int RESOURCE_LOWER_A = 2131820548;
	
}
