package com.ralrolia.saas.pos.base.settings;

import com.ralrolia.saas.pos.common.context.BaseProcessContext;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The settings store as its caller runs it: a Spring container that has the app's Context and
 * scans the settings package.
 */
public abstract class SettingsContainer {
    protected AnnotationConfigApplicationContext spring;

    @Before
    public void startContainer() {
        spring = new AnnotationConfigApplicationContext();
        spring.getBeanFactory().registerSingleton("context", RuntimeEnvironment.getApplication());
        spring.scan("com.ralrolia.saas.pos.base.settings");
        spring.refresh();
    }

    @After
    public void stopContainer() {
        spring.close();
        BaseProcessContext.clear();
    }
}
