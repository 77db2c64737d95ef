/*
 * Holds one request record and converts it to and from a tagged binary form: readFrom pulls each
 * field from an AccountReader by its tag number, and writeTo pushes the same fields to an
 * AccountWriter under the same tags, so the two methods must stay in step whenever a field or tag
 * changes. Tags 0 to 3 and 31 are read as required and the rest as optional, and neither method
 * uses tags 16 to 19. List and map fields are decoded by handing the reader a sample container
 * whose single element shows the element type.
 */
package com.dataeye.accountdata;

import com.dataeye.protocol.AccountReader;
import com.dataeye.protocol.AccountWriter;
import com.dataeye.protocol.BaseStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RequestBody extends BaseStruct implements Cloneable
{
  public byte type;
  public String appId;
  public String deviceId;
  public String sessionId;
  public String osVersion;
  public int screenWidth;
  public int screenHeight;
  public int networkType;
  public String model;
  public String brand;
  public String manufacturer;
  public String imsi;
  public int protocolVersion;
  public int state;
  public Header header;
  public ArrayList eventList;
  public ArrayList sessionList;
  public ArrayList errorList;
  public String userAgent;
  public ArrayList pageList;
  public String userId;
  public ArrayList actionList;
  public String extra;
  public long timestamp;
  public String sdkVersion;
  public ConfigItem config;
  public ArrayList dataList;
  public Map extMap;
  /**
   * Sample map for the extMap tag, built on the first readFrom call and then shared by every
   * instance; its single String-to-String entry tells the reader what key and value types to
   * decode.
   */
  static Map defaultExt;

  /**
   * Strings start empty, numbers at zero, and nested structs, lists and extMap at null, so writeTo
   * leaves those tags out until they are set; type starts at 8, protocolVersion at 2 and
   * sdkVersion at a fixed version string.
   */
  public RequestBody()
  {
    this.type = 8;
    this.appId = "";
    this.deviceId = "";
    this.sessionId = "";
    this.osVersion = "";
    this.screenWidth = 0;
    this.screenHeight = 0;
    this.networkType = 0;
    this.model = "";
    this.brand = "";
    this.manufacturer = "";
    this.imsi = "";
    this.protocolVersion = 2;
    this.state = 0;
    this.header = null;

    this.eventList = null;

    this.sessionList = null;

    this.errorList = null;

    this.userAgent = "";

    this.pageList = null;

    this.userId = "";

    this.actionList = null;

    this.extra = "";

    this.timestamp = 0L;

    this.sdkVersion = "100272000";

    this.config = null;

    this.dataList = null;

    this.extMap = null;
  }

  @Override
  public void readFrom(AccountReader reader) {
    // For primitive fields the current value is passed in as the default, and the boolean marks
    // whether the tag must be present.
    this.type = reader.readByte(this.type, 0, true);
    this.appId = reader.readString(1, true);
    this.deviceId = reader.readString(2, true);
    this.sessionId = reader.readString(3, true);
    this.osVersion = reader.readString(4, false);
    this.screenWidth = reader.readInt(this.screenWidth, 5, false);
    this.screenHeight = reader.readInt(this.screenHeight, 6, false);
    this.networkType = reader.readInt(this.networkType, 7, false);
    this.model = reader.readString(8, false);
    this.brand = reader.readString(9, false);
    this.manufacturer = reader.readString(10, false);
    this.imsi = reader.readString(11, false);
    this.state = reader.readInt(this.state, 12, false);
    // The reader is given a fresh Header to decode tag 13 into.
    this.header = ((Header)reader.readStruct(new Header(), 13, false));
    // each list gets one sample element so the reader knows which element type to decode
    ArrayList eventTemplate = new ArrayList();
    eventTemplate.add(new EventItem());
    this.eventList = ((ArrayList)reader.readObject(eventTemplate, 14, false));
    ArrayList sessionTemplate = new ArrayList();
    sessionTemplate.add(new SessionItem());
    this.sessionList = ((ArrayList)reader.readObject(sessionTemplate, 15, false));
    ArrayList errorTemplate = new ArrayList();
    errorTemplate.add(new ErrorItem());
    this.errorList = ((ArrayList)reader.readObject(errorTemplate, 20, false));
    this.userAgent = reader.readString(21, false);
    ArrayList pageTemplate = new ArrayList();
    pageTemplate.add(new PageItem());
    this.pageList = ((ArrayList)reader.readObject(pageTemplate, 22, false));
    this.userId = reader.readString(23, false);
    ArrayList actionTemplate = new ArrayList();
    actionTemplate.add(new ActionItem());
    this.actionList = ((ArrayList)reader.readObject(actionTemplate, 24, false));
    this.extra = reader.readString(25, false);
    this.timestamp = reader.readLong(this.timestamp, 26, false);
    this.sdkVersion = reader.readString(27, false);
    this.config = ((ConfigItem)reader.readStruct(new ConfigItem(), 28, false));
    ArrayList dataTemplate = new ArrayList();
    dataTemplate.add(new DataItem());
    this.dataList = ((ArrayList)reader.readObject(dataTemplate, 29, false));
    // The map is created only on the first call, and later calls reuse it.
    if (defaultExt == null) {
      defaultExt = new HashMap();
      defaultExt.put("", "");
    }
    this.extMap = ((Map)reader.readObject(defaultExt, 30, false));
    // protocolVersion is read last, under required tag 31, even though it is declared among the
    // early fields; writeTo also ends with it.
    this.protocolVersion = reader.readInt(this.protocolVersion, 31, true);
  }

  @Override
  public void writeTo(AccountWriter writer)
  {
    // Tags are written in ascending order, the same order readFrom uses. The required tags and
    // every primitive field are always written, while each reference field after tag 3 is written
    // only when it is non-null.
    writer.writeByte(this.type, 0);
    writer.writeString(this.appId, 1);
    writer.writeString(this.deviceId, 2);
    writer.writeString(this.sessionId, 3);
    // A null optional field is skipped entirely, so the reader sees the tag as absent rather than
    // as an empty value.
    if (this.osVersion != null)
      writer.writeString(this.osVersion, 4);
    writer.writeInt(this.screenWidth, 5);
    writer.writeInt(this.screenHeight, 6);
    writer.writeInt(this.networkType, 7);
    if (this.model != null)
      writer.writeString(this.model, 8);
    if (this.brand != null)
      writer.writeString(this.brand, 9);
    if (this.manufacturer != null)
      writer.writeString(this.manufacturer, 10);
    if (this.imsi != null)
      writer.writeString(this.imsi, 11);
    writer.writeInt(this.state, 12);
    if (this.header != null)
      writer.writeStruct(this.header, 13);
    if (this.eventList != null)
      writer.writeList(this.eventList, 14);
    if (this.sessionList != null)
      writer.writeList(this.sessionList, 15);
    if (this.errorList != null)
      writer.writeList(this.errorList, 20);
    if (this.userAgent != null)
      writer.writeString(this.userAgent, 21);
    if (this.pageList != null)
      writer.writeList(this.pageList, 22);
    if (this.userId != null)
      writer.writeString(this.userId, 23);
    if (this.actionList != null)
      writer.writeList(this.actionList, 24);
    if (this.extra != null)
      writer.writeString(this.extra, 25);
    writer.writeLong(this.timestamp, 26);
    if (this.sdkVersion != null)
      writer.writeString(this.sdkVersion, 27);
    if (this.config != null)
      writer.writeStruct(this.config, 28);
    if (this.dataList != null)
      writer.writeList(this.dataList, 29);
    if (this.extMap != null)
      writer.writeMap(this.extMap, 30);
    writer.writeInt(this.protocolVersion, 31);
  }
}
