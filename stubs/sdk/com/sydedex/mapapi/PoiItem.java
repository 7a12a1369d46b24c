// Stand-in for the map SDK's PoiItem (outside POI search server): one place found by a POI search.
package com.sydedex.mapapi;

public class PoiItem extends OverlayItem {
    private final String id;
    private String adCode;
    private String tel;
    private String typeCode;
    private String typeDes;

    public PoiItem(String id, GeoPoint point, String name, String address) {
        super(point, name, address);
        this.id = id;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }
}
