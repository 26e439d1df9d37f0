// Stand-in for the UC game SDK's feature switches (a sign-in and billing service not rebuilt
// here): the two flags that UCSDK passes.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean first;
	private final boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
