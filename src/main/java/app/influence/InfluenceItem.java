/*
 * Declares items that accept a sort position and supply a description.
 */
package app.influence;

public interface InfluenceItem {

    void setSortIndex(int sortIndex);

    String getInfluenceDesc();
}
