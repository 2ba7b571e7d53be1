package core;

/**
 * Physical constants in SI units, shared by the model and the tests.
 */
public class Constants {
	// vacuum permittivity, F/m
	public static final float E0 = 8.854187817e-12f;
	// elementary charge, C
	public static final float CHARGE_CONSTANT = 1.602176634e-19f;
	// id of the reference point as the active item; -1 stands for "no active charge yet"
	public static final int REF_POINT_ID = -2;
}
