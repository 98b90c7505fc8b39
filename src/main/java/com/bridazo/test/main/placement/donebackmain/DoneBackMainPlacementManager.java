package com.bridazo.test.main.placement.donebackmain;

/** The placement shown on the home page after a done page. */
public final class DoneBackMainPlacementManager {
    public final DoneBackMainPlacementList<DoneBackMainPlacementContent> contentList = new DoneBackMainPlacementList<>();

    public static final class Holder {
        private static final DoneBackMainPlacementManager INSTANCE = new DoneBackMainPlacementManager();

        public static DoneBackMainPlacementManager getInstance() {
            return INSTANCE;
        }
    }
}
