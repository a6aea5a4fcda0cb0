/*
 * Holds fixed layouts for placing member faces on screen, each point a {leftX, topY} pair in
 * percent. For a given member count, one table gives the starting spots of the faces and a second
 * gives where member cards go in the detail view. Counts without a table of their own fall back to
 * a default. Initial tables have one point per member and detail tables one fewer, so 8 members
 * get 8 initial points and 7 detail points. The featured-member layouts are separate and fixed at
 * 11 and 10 points.
 */
package com.syrino.android.models.configs;

public class FaceExploreConfig {

	/* position in percentage {leftX, topY } */
	private static int[][] positions6Initial = {
			{10, 30},
			{50, 15},
			{90, 30},
			{10, 55},
			{50, 70},
			{90, 55},
	};

	private static int[][] positions7Initial = {
			{10, 30},
			{50, 20},
			{90, 30},
			{10, 55},
			{50, 45},
			{90, 55},
			{50, 70},
	};

	private static int[][] positions8Initial = {
			{5, 15},
			{50, 31},
			{95, 15},
			{10, 45},
			{50, 61},
			{90, 45},
			{5, 75},
			{95, 75},
	};

	private static int[][] positions9Initial = {
			{5, 20},
			{50, 20},
			{95, 20},
			{5, 45},
			{50, 45},
			{95, 45},
			{5, 70},
			{50, 70},
			{95, 70},
	};

	private static int[][] positions10Initial = {
			{5, 20},
			{50, 10},
			{95, 20},
			{10, 45},
			{50, 33},
			{90, 45},
			{5, 70},
			{50, 56},
			{95, 70},
			{50, 79},
	};


    private static int[][] positions11Initial = {
            {5, 15},
            {50, 25},
            {95, 15},
            {10, 38},
            {50, 50},
            {90, 38},
            {10, 61},
            {50, 75},
            {90, 61},
            {5, 84},
            {95, 84},
    };

	private static int[][] positions14Initial = {
			{5, 5},
			{50, 20},
			{95, 5},
			{10, 25},
			{50, 40},
			{90, 25},
			{5, 45},
			{50, 60},
			{95, 45},
			{10, 65},
			{50, 80},
			{90, 65},
			{5, 85},
			{95, 85},
	};

	/* member card position in percentage {leftX, topY} */
	private static int[][] detailPositions6 = {
			{0, 33},
			{100, 33},
			{0, 73},
			{100, 73},
			{50, 100}
	};
	private static int[][] detailPositions7 = {
			{0, 10},
			{100, 10},
			{0, 50},
			{100, 50},
			{0, 90},
			{100, 90}
	};
	private static int[][] detailPositions8 = {
			{0, 0},
			{100, 0},
			{0, 37},
			{100, 37},
			{0, 74},
			{100, 74},
			{50, 100},
	};
	private static int[][] detailPositions9 = {
			{0, 0},
			{100, 0},
			{0, 33},
			{100, 33},
			{0, 66},
			{100, 66},
			{0, 100},
			{100, 100},
	};
	private static int[][] detailPositions10 = {
			{0, 0},
			{100, 0},
			{0, 33},
			{100, 33},
			{0, 66},
			{100, 66},
			{0, 100},
			{50, 100},
			{100, 100},
	};
    private static int[][] detailPositions11 = {
            {0, 0},
            {50, 0},
            {100, 0},
            {0, 33},
            {100, 33},
            {0, 66},
            {100, 66},
            {0, 100},
            {50, 100},
            {100, 100},
    };
	private static int[][] detailPositions14 = {
			{0, 0},
			{50, 0},
			{100, 0},
			{0, 21},
			{100, 21},
			{0, 42},
			{100, 42},
			{0, 63},
			{100, 63},
			{0, 84},
			{100, 84},
			{30, 100},
			{70, 100},
	};

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * the layout for every later call with that count.
     */
    public static int[][] getInitialPositions(int memberCount) {
        int[][] positions;
        switch (memberCount) {
            case 6:
                positions = positions6Initial;
                break;
            case 7:
                positions = positions7Initial;
                break;
            case 8:
                positions = positions8Initial;
                break;
            case 9:
                positions = positions9Initial;
                break;
            case 10:
                positions = positions10Initial;
                break;
            case 11:
                positions = positions11Initial;
                break;
            case 14:
                positions = positions14Initial;
                break;
            // Counts 12 and 13, and anything below 6 or above 14, use the 11-point table. Indexing
            // it past 11 entries would throw.
            default:
                positions = positions11Initial;
                break;
        }
        return positions;
    }

    /**
     * Same lookup as getInitialPositions but for detail cards, and it also hands back the shared
     * array.
     */
    public static int[][] getDetailPositions(int memberCount) {
        int[][] positions;
        switch (memberCount) {
            case 6:
                positions = detailPositions6;
                break;
            case 7:
                positions = detailPositions7;
                break;
            case 8:
                positions = detailPositions8;
                break;
            case 9:
                positions = detailPositions9;
                break;
            case 10:
                positions = detailPositions10;
                break;
            case 11:
                positions = detailPositions11;
                break;
            case 14:
                positions = detailPositions14;
                break;
            // Unlisted counts get the five-point table for 6, which differs from the 11-point
            // fallback of getInitialPositions. For 12 members, the two lookups return 11 and 5
            // points.
            default:
                positions = detailPositions6;
                break;
        }
        return positions;
    }

	/**
	 * Builds a new array on every call, unlike the count-based lookups, so callers may change the
	 * result without affecting others.
	 */
	public static int[][] getFeaturedMemberInitPositions() {
		return new int[][] {
				{5, 10},
				{50, 20},
				{95, 10},
				{10, 33},
				{50, 45},
				{90, 33},
				{10, 56},
				{50, 70},
				{90, 56},
				{5, 79},
				{95, 79},
		};
	}

	/**
	 * Also a fresh array on each call; it has one point fewer than the featured initial layout.
	 */
	public static int[][] getFeaturedMemberDetailPositions() {
		return new int[][] {
				{0, 0},
				{100, 0},
				{0, 26},
				{100, 26},
				{0, 54},
				{100, 54},
				{0, 80},
				{100, 80},
				{20, 100},
				{80, 100},
		};
	}
}
