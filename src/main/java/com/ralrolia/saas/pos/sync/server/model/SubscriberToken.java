/*
 * Tracks, for one package name, the set of topics it subscribes to and the pipe currently used to
 * reach it. Each topic is a TopicItem built from type, busi and subAppKey, and add, remove and
 * lookup each build a fresh TopicItem, so matching depends on TopicItem's equals and hashCode. The
 * connection is shared by all topics of the package: whichever call sets it last wins.
 */
package com.ralrolia.saas.pos.sync.server.model;

import com.ralrolia.saas.pos.sync.common.struct.TopicItem;
import com.ralrolia.saas.pos.sync.server.IPipe;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 管理同一包名主题 提供主题的新增 删除和请求主题校验
 */
public class SubscriberToken implements Serializable {

  private static final long serialVersionUID = 1L;

  private static String TAG = "sync:" + SubscriberToken.class.getSimpleName();

  private String packageName;
  /**
   * Starts with the constructor's topic, so isNoSubscriber stays false until removals empty the
   * set; adding an equal topic again leaves the set unchanged.
   */
  private Set<TopicItem> topicSet = new HashSet<>();
  private IPipe          connection;

  public SubscriberToken(String packageName, String type, String busi, String subAppKey,
      IPipe connection) {
    this.packageName = packageName;
    this.connection = connection;
    topicSet.add(new TopicItem(type, busi, subAppKey));
  }

  public void addSubscriber(String type, String busi, String subAppKey, IPipe connection) {
    SyncLog.i(TAG, "addSubscriber, packageName: " + packageName + ", type: " + type + ", busi: " + busi + ", Pipe: " + (connection != null ? connection.getClientId() : null));
    this.connection = connection;
    topicSet.add(new TopicItem(type, busi, subAppKey));
  }

  public IPipe getConnection() {
    return connection;
  }

  public String getPackageName() {
    return packageName;
  }

  public boolean isNoSubscriber() {
    return topicSet.isEmpty();
  }

  public boolean isSubscribed(String type, String busi, String subAppKey) {
    return topicSet.contains(new TopicItem(type, busi, subAppKey));
  }

  public void removeSubscriber(String type, String busi, String subAppKey) {
    SyncLog.i(TAG, "removeSubscriber () packageName:" + packageName + " type:" + type + " busi:" + busi);
    // Removing a topic that is not in the set does nothing.
    topicSet.remove(new TopicItem(type, busi, subAppKey));
  }

  public void setConnection(IPipe connection) {
    this.connection = connection;
  }
}
