/*
 * Holds the view given at construction and returns it from getView.
 */
package com.quaretro.ead;

class MraidAbstractController {

    private final MraidView mView;

    MraidAbstractController(MraidView view) {
        mView = view;
    }

    public MraidView getView() {
        return mView;
    }

}
