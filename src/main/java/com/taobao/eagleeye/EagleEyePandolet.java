/*
 * Empty subclass of PandoletSupport that adds no members.
 */
package com.taobao.eagleeye;

import com.taobao.pandora.pandolet.domain.PandoletSupport;

public class EagleEyePandolet extends PandoletSupport {
}
