package com.bridazo.test;
import org.junit.Test; import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner; import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class WarmTest { @Test public void boots() { assertNotNull(RuntimeEnvironment.getApplication()); } }
