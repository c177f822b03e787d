package app.resources;

/** Attribute ID arrays. */
public abstract class AttrIds {

    /** Attribute IDs, 5 entries. */
    public static final int[] attrsFirst = {16843173, 16843551, 16844359, 2130903085, 2130903627};

    /** Attribute IDs, 7 entries. */
    public static final int[] attrsSecond = {2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536};

    /** Attribute IDs, 10 entries. */
    public static final int[] attrsThird = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903528, 2130903537, 2130903538,
            2130903539, 2130904193};

    /** Attribute IDs, 12 entries. */
    public static final int[] attrsFourth = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};

    /** Attribute IDs, 2 entries. */
    public static final int[] attrsFifth = {16843173, 16844052};
}
