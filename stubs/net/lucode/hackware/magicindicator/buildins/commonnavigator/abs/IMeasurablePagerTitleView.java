// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator:1.7.0): a tab title that reports where its text sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
