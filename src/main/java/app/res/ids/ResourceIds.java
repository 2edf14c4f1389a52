/*
 * Seven int constants, inlined at compile time into code that reads them.
 */
package app.res.ids;

public final class ResourceIds {

    public static final int resIdFirst = 2131624018;

    /**
     * Declaration order differs from value order: values follow each name's ordinal, resIdFirst
     * 2131624018 through resIdSeventh 2131624024.
     */
    public static final int resIdFourth = 2131624021;

    public static final int resIdSecond = 2131624019;

    public static final int resIdSeventh = 2131624024;

    public static final int resIdSixth = 2131624023;

    public static final int resIdThird = 2131624020;

    public static final int resIdFifth = 2131624022;
}
