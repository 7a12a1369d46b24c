/*
 * Runs a POI search on a server by building request parameters from the query and search bound,
 * then parsing the XML reply. parseNode reads each poilist element. On the first batch it also
 * records the total count and collects pinyin strings. For every poi child it fills a PoiData
 * record one field at a time, then turns that record into a PoiItem added to the caller's list.
 * The batch number from setBatch should be set before the request, because buildParams sends it
 * and parseNode checks it.
 */
package com.sydedex.mapapi;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class PoiSearchHandler extends PoiSearchTask
{
    /**
     * Mutable holder for one POI while its XML children are read. Strings start empty and x and y
     * start at 999, so a coordinate that never parses stays outside any degree range.
     */
    class PoiData
    {

        String id;
        String name;
        String typeCode;
        String typeDes;
        String address;
        String tel;
        String adCode;
        double x;
        double y;

        PoiData()
        {
            id = "";
            name = "";
            typeCode = "";
            typeDes = "";
            address = "";
            tel = "";
            adCode = "";
            x = 999D;
            y = 999D;
        }
    }


    /**
     * Strings from pinyin/list/data elements, gathered only while batch is 1; getPois returns this
     * list.
     */
    private ArrayList pinyinData;
    /**
     * Total result count from the server; it stays 0 until a batch-1 reply with a count element is
     * parsed.
     */
    private int count;
    /**
     * Page number sent as the batch parameter; it starts at 1.
     */
    private int batch;

    public PoiSearchHandler(PoiSearchParams poisearchparams, Proxy proxy, String serverUrl, String apiKey)
    {
        super(poisearchparams, proxy, serverUrl, apiKey);
        batch = 1;
        count = 0;
        pinyinData = new ArrayList();
    }

    public final int getCount()
    {
        return count;
    }

    public final void setBatch(int i)
    {
        batch = i;
    }

    @Override
    protected final void parseList(ArrayList arraylist)
    {
    }

    @Override
    protected final void parseNode(Node node, ArrayList arraylist)
    {
        // Only element nodes named poilist are read.
        if(node.getNodeType() != Node.ELEMENT_NODE || !node.getNodeName().equals("poilist"))
            return;
        NodeList nodelist = node.getChildNodes();
        for(int i = 0; i < nodelist.getLength(); i++)
        {
            Node node1 = nodelist.item(i);
            if(node1.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String childName = node1.getNodeName();
            int j = batch;
            // count and pinyin are only read on batch 1, so later pages keep the values from the
            // first page.
            if(childName.equals("count") && j == 1)
            {
                // Integer.parseInt throws on non-numeric count text, and nothing here catches it.
                count = Integer.parseInt(getNodeText(node1));
            } else
            if(childName.equals("pinyin") && j == 1)
            {
                NodeList nodelist1 = node1.getChildNodes();
                for(int k = 0; k < nodelist1.getLength(); k++)
                {
                    Node node2 = nodelist1.item(k);
                    // Pinyin strings sit two levels deep, under list and then data, and are
                    // appended in document order.
                    if(node2.getNodeType() == Node.ELEMENT_NODE && node2.getNodeName().equals("list"))
                    {
                        NodeList nodelist2 = node2.getChildNodes();
                        for(int l = 0; l < nodelist2.getLength(); l++)
                        {
                            Node node3 = nodelist2.item(l);
                            if(node3.getNodeType() == Node.ELEMENT_NODE && node3.getNodeName().equals("data"))
                                pinyinData.add(getNodeText(node3));
                        }
                    }
                }
            } else
            if(childName.equals("poi"))
            {
                PoiData poidata = new PoiData();
                NodeList nodelist3 = node1.getChildNodes();
                for(int field = 0; field < nodelist3.getLength(); field++)
                {
                    Node node4 = nodelist3.item(field);
                    short nodeType = node4.getNodeType();
                    try
                    {
                        if(nodeType == Node.ELEMENT_NODE)
                        {
                            String tag = node4.getNodeName();
                            String text = getNodeText(node4);
                            // newtype keeps only its first four characters. Text shorter than that
                            // throws inside the try, so typeCode stays empty.
                            if(tag.equals("name"))
                                poidata.name = text;
                            else
                            if(tag.equals("pguid"))
                                poidata.id = text;
                            else
                            if(tag.equals("newtype"))
                                poidata.typeCode = text.substring(0, 4);
                            else
                            if(tag.equals("type"))
                            {
                                // A type such as "A;B;C" becomes "A - B". Text with no semicolon
                                // throws on as[1], which leaves typeDes empty.
                                String as[] = text.split(";");
                                poidata.typeDes = (new StringBuilder(String.valueOf(as[0]))).append(" - ").append(as[1]).toString();
                            } else
                            if(tag.equals("address"))
                                poidata.address = text;
                            else
                            if(tag.equals("tel"))
                                poidata.tel = text;
                            else
                            if(tag.equals("code"))
                                poidata.adCode = text;
                            else
                            if(tag.equals("x"))
                                poidata.x = Double.parseDouble(text);
                            else
                            if(tag.equals("y"))
                                poidata.y = Double.parseDouble(text);
                        }
                    }
                    catch(Exception exception)
                    {
                        // A malformed field is skipped; the rest of the POI is still read.
                    }
                }
                // y fills the first GeoPoint argument and x the second, each converted with
                // MapUtils.toE6. A POI with no readable x or y is still added, using the 999
                // defaults.
                PoiItem poiitem = new PoiItem(poidata.id, new GeoPoint(MapUtils.toE6(poidata.y), MapUtils.toE6(poidata.x)), poidata.name, poidata.address);
                poiitem.setAdCode(poidata.adCode);
                poiitem.setTel(poidata.tel);
                poiitem.setTypeCode(poidata.typeCode);
                poiitem.setTypeDes(poidata.typeDes);
                arraylist.add(poiitem);
            }
        }
    }

    /**
     * params comes from the base class, so it is cast to PoiSearchParams to read the query and
     * bound.
     */
    public final PoiSearch.Query getQuery()
    {
        return ((PoiSearchParams)params).query;
    }

    public final PoiSearch.SearchBound getBound()
    {
        return ((PoiSearchParams)params).bound;
    }

    public final List getPois()
    {
        return pinyinData;
    }

    @Override
    protected final String[] buildParams()
    {
        // Five parameters in a fixed order: keyword, category, area, batch and number.
        String result[] = new String[5];
        result[0] = formatParam("keyword", ((PoiSearchParams)params).query.getQueryString());
        result[1] = formatParam("category", ((PoiSearchParams)params).query.getCategory());
        // With a bound, the area goes as geoobj in this order: lower-left longitude, upper-right
        // latitude, upper-right longitude, lower-left latitude, each converted from E6 to degrees
        // and printed with %f. Without a bound, the query's city goes as adcode.
        if(((PoiSearchParams)params).bound != null)
            result[2] = formatParam("geoobj", String.format("%f;%f;%f;%f", new Object[] {
                Double.valueOf(MapUtils.fromE6(((PoiSearchParams)params).bound.getLowerLeft().getLongitudeE6())), Double.valueOf(MapUtils.fromE6(((PoiSearchParams)params).bound.getUpperRight().getLatitudeE6())), Double.valueOf(MapUtils.fromE6(((PoiSearchParams)params).bound.getUpperRight().getLongitudeE6())), Double.valueOf(MapUtils.fromE6(((PoiSearchParams)params).bound.getLowerLeft().getLatitudeE6()))
            }));
        else
            result[2] = formatParam("adcode", ((PoiSearchParams)params).query.getCity());
        result[3] = formatParam("batch", String.format("%d", new Object[] {
            Integer.valueOf(batch)
        }));
        // The number parameter is fixed at 25.
        result[4] = formatParam("number", String.format("%d", new Object[] {
            Integer.valueOf(25)
        }));
        return result;
    }

    @Override
    protected final int getPageSize()
    {
        // The page size reported to the base class is fixed at 20.
        return 20;
    }

}
