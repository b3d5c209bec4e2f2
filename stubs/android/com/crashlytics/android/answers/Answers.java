// Stand-in for the Answers analytics kit, which no reachable registry serves: it records nothing.
package com.crashlytics.android.answers;

public class Answers {
}
