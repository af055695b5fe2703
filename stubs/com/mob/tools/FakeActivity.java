// Stand-in for Mob tools' FakeActivity as the app uses it: a receiver of a page's result map.
package com.mob.tools;

import java.util.HashMap;

public class FakeActivity {
    public void onResult(HashMap<String, Object> data) {
    }
}
