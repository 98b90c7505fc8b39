package com.bridazo.test.module.setting.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs of the engine check that the settings screen dismisses when it is destroyed.
 */
public final class EngineDialogHolder {
    public List<BaseDialog> dialogs = new ArrayList<>();
}
