// Stand-in for SuspensionIndexBar (com.github.mcxtzhang:SuspensionIndexBar:V1.0.0, in the renamed package com.meishi.indexlib the app imports): an item that may carry a floating group title.
package com.meishi.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
