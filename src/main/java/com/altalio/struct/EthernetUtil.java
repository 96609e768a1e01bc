/*
 * Reads and changes Android Ethernet IP settings, mostly by reflection on framework classes.
 * setDynamicIp and setEthernetStaticIp each build an IpConfiguration and fill its ipAssignment and
 * proxySettings from the enum map that getIpConfigurationEnum collects. They apply it with
 * EthernetManager.setConfiguration and record the mode in Settings.Global; the static path first
 * builds the address through newStaticIpConfiguration, newLinkAddress and getPrefixLength. Reads
 * go through the manager's private mService binder, network interfaces, eth0 system properties and
 * vendor getters called by invokeVendor. All members are static and share no state, and most
 * failures are logged under "TAG" and become false, null, an empty string or a partial map.
 */
package com.altalio.struct;

import android.content.ContentResolver;
import android.content.Context;
import android.net.EthernetManager;
import android.net.IpConfiguration;
import android.net.StaticIpConfiguration;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class EthernetUtil {

    /**
     * 设置动态IP
     * @param context
     */
    public static boolean setDynamicIp(Context context) {
        // Returns true only if both the reflective setConfiguration call and the Settings.Global
        // write succeed; any exception, including the RuntimeException that wraps a settings
        // failure, is caught below, logged and turned into false.
        try {
            Class<?> ethernetManagerClass = Class.forName("android.net.EthernetManager");
            Object ethernetManager = context.getSystemService(Context.ETHERNET_SERVICE);
            Class<?> IpConfigurationClass = Class.forName("android.net.IpConfiguration");
            Object ipConfigurationObject = IpConfigurationClass.newInstance();
            // 获取字段
            Map<String, Object> map = getIpConfigurationEnum(IpConfigurationClass);
            //ipAssignment
            Field field = IpConfigurationClass.getField("ipAssignment");
            Class<?> typeField = field.getType();
            // Keys look like "IpAssignment.DHCP"; a key the map lacks yields null, and null is
            // then written into the field.
            field.set(ipConfigurationObject, map.get("IpAssignment.DHCP"));
            //proxySettings
            Field field2 = IpConfigurationClass.getField("proxySettings");
            field2.set(ipConfigurationObject, map.get("ProxySettings.NONE"));
            // The lookup uses the configuration's runtime class as the only parameter type and
            // searches only methods declared on EthernetManager itself; if setConfiguration has
            // another signature, NoSuchMethodException is thrown and the method returns false.
            Method method = ethernetManagerClass.getDeclaredMethod("setConfiguration", new Class[]{ipConfigurationObject.getClass()});
            method.invoke(ethernetManager, ipConfigurationObject);
            try {
                // Writing Settings.Global needs the WRITE_SECURE_SETTINGS permission; 0 is the
                // counterpart of the 1 that saveIpSettings writes for static mode.
                Settings.Global.putInt(context.getContentResolver(), "ethernet_use_static_ip", 0);
            } catch (Exception e) {
                // Rethrown so the outer handler returns false, although setConfiguration has
                // already been applied at this point.
                throw new RuntimeException(e);
            }
        } catch (Exception e) {
            // The stack trace is printed into a byte buffer so that the whole trace goes out as
            // one Log.i entry.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            Log.i("TAG", exception);
            return false;
        }

        return true;
    }

    /**
     * 设置静态IP
     * @param context
     * @param ip IP地址
     * @param mask 子网掩码
     * @param gateway 网关
     * @param dns dns
     */
    public static boolean setEthernetStaticIp(Context context, String ip, String mask, String gateway, String dns) {
        try {
            Class<?> ethernetManagerClass = Class.forName("android.net.EthernetManager");
            Object ethernetManager = context.getSystemService(Context.ETHERNET_SERVICE);
            // The helper takes gateway before mask, unlike this method's parameter order.
            Object staticIpConfiguration = newStaticIpConfiguration(ip, gateway, mask, dns);
            Object ipConfiguration = newIpConfiguration(staticIpConfiguration);
            Method method = ethernetManagerClass.getDeclaredMethod("setConfiguration", new Class[]{ipConfiguration.getClass()});
            // Settings are stored before applying. If invoke then throws, ethernet_use_static_ip
            // is already 1 and the new values are stored, yet false is returned. If storing fails,
            // nothing is applied.
            saveIpSettings(context, ip, mask, gateway, dns);
            method.invoke(ethernetManager, ipConfiguration);
            return true;
        } catch (Exception e) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            Log.i("TAG", exception);
            return false;
        }
    }

    /**
     * Writes the public fields of a new StaticIpConfiguration directly; an unusable address or
     * mask, or any reflection failure, propagates to setEthernetStaticIp.
     */
    private static Object newStaticIpConfiguration(String ip, String gateway, String mask, String dns) throws Exception {
        Class<?> StaticIpConfigurationClass = Class.forName("android.net.StaticIpConfiguration");
        Object StaticIpConfiguration = StaticIpConfigurationClass.newInstance();
        Field ipAddress = StaticIpConfigurationClass.getField("ipAddress");
        Field gatewayAddress = StaticIpConfigurationClass.getField("gateway");
        Field domains = StaticIpConfigurationClass.getField("domains");
        Field dnsServers = StaticIpConfigurationClass.getField("dnsServers");
        ipAddress.set(StaticIpConfiguration, newLinkAddress(ip, mask));
        gatewayAddress.set(StaticIpConfiguration, InetAddress.getByName(gateway));
        domains.set(StaticIpConfiguration, null);
        // The new instance's own list is fetched and appended to rather than replaced, so it must
        // be an ArrayList for this cast; exactly one DNS server is added.
        ArrayList<InetAddress> adds = (ArrayList<InetAddress>) dnsServers.get(
                StaticIpConfiguration
        );
        adds.add(InetAddress.getByName(dns));
        return StaticIpConfiguration;
    }

    // android.net.LinkAddress
    private static Object newLinkAddress(String address, String prefixLength) throws Exception {
        Class<?> LinkAddressClass = Class.forName("android.net.LinkAddress");
        Constructor<?> constructor = LinkAddressClass.getDeclaredConstructor(new Class[]{
                InetAddress.class, int.class
        });
        int length = getPrefixLength(prefixLength);
        return constructor.newInstance(
                InetAddress.getByName(address), length
        );
    }

    // android.net.IpConfiguration
    private static Object newIpConfiguration(Object staticIpConfiguration) throws Exception {
        Class<?> IpConfigurationClass = Class.forName("android.net.IpConfiguration");
        Object ipConfigurationObject = IpConfigurationClass.newInstance();
        // The prebuilt static settings are attached first; ipAssignment and proxySettings then
        // both get their STATIC constants from the enum map.
        Field staticIpConfigurationField = IpConfigurationClass.getField("staticIpConfiguration");
        staticIpConfigurationField.set(ipConfigurationObject, staticIpConfiguration);
        // 获取字段
        Map<String, Object> map = getIpConfigurationEnum(IpConfigurationClass);
        //ipAssignment
        Field field = IpConfigurationClass.getField("ipAssignment");
        field.set(ipConfigurationObject, map.get("IpAssignment.STATIC"));
        //proxySettings
        Field field2 = IpConfigurationClass.getField("proxySettings");
        field2.set(ipConfigurationObject, map.get("ProxySettings.STATIC"));

        return ipConfigurationObject;
    }

    /**
     * Collects the enum constants of every nested class of IpConfiguration into one map, keyed by
     * the simple class name, a dot and the constant's toString. Nested classes that are not enums
     * return null from getEnumConstants and are skipped.
     */
    private static Map<String, Object> getIpConfigurationEnum(Class<?> IpConfigurationClass) {
        Map<String, Object> map = new HashMap<>();
        Class<?>[] clazz = IpConfigurationClass.getDeclaredClasses();
        for (Class<?> aClass : clazz) {
            Object objs[] = aClass.getEnumConstants();
            if (objs == null) {
                continue;
            }
            for (Object obj : objs) {
                String key = aClass.getSimpleName() + "." + obj.toString();
                map.put(key, obj);
            }
        }
        return map;
    }

    /**
     * Stores flag 1 and the four values as given, without checking them; only ethernet_static_dns1
     * is written for DNS, and any failure is rethrown as a RuntimeException.
     */
    private static void saveIpSettings(Context context, String ipaddress, String mask, String gateway, String dns) {
        // 保存
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Settings.Global.putInt(contentResolver, "ethernet_use_static_ip", 1);
            Settings.Global.putString(contentResolver, "ethernet_static_ip", ipaddress);
            Settings.Global.putString(contentResolver, "ethernet_static_mask", mask);
            Settings.Global.putString(contentResolver, "ethernet_static_gateway", gateway);
            Settings.Global.putString(contentResolver, "ethernet_static_dns1", dns);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int getPrefixLength(String mask) {
        String[] strings = mask.split("\\.");
        int count = 0;
        for (String string : strings) {
            count = count + Integer.bitCount(Integer.parseInt(string));
        }
        return count;
    }

    /**
     * 获取静态设置的ip地址
     * @param context
     * @return
     */
    public static Map<String,String> getStaticIps(Context context) {
        // Calls getters on the binder held in EthernetManager's private mService field and stores
        // their results under the keys "gateWay", "maskAddress", "ipAddress" and "dns". A key is
        // present only if IEthernetManager declares that getter and the loop reached it before any
        // exception. The loop follows getDeclaredMethods order, which is unspecified.
        Map<String,String> mMap = new HashMap<String,String>();
        try {
            Field ETHERNET_SERVICE = Context.class.getField("ETHERNET_SERVICE");
            String ETHERNET_SERVICE_CONST = (String) ETHERNET_SERVICE.get(null);
            Class c = Class.forName("android.net.EthernetManager");
            Object ETHERNET = context.getSystemService(ETHERNET_SERVICE_CONST);
            Field mServiceField = c.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object mService = mServiceField.get(ETHERNET);

            Class IEthernetManagerClazz = Class.forName("android.net.IEthernetManager");
            Method[] methods = IEthernetManagerClazz.getDeclaredMethods();
            for (Method method : methods) {
                String methodsName = method.getName();
                // Each getter is invoked with no arguments; a getter that needs arguments or
                // returns a non-String throws, which ends the loop with the entries put so far.
                if ("getGateway".equals(methodsName)) {
                    String gateWay = (String) method.invoke(mService);
                    mMap.put("gateWay",gateWay);
                } else if ("getNetmask".equals(methodsName)) {
                    String MaskAddress = (String) method.invoke(mService);
                    mMap.put("maskAddress",MaskAddress);
                }  else if ("getIpAddress".equals(methodsName)) {
                    String ipAddress = (String) method.invoke(mService);
                    mMap.put("ipAddress",ipAddress);
                }else if ("getDns".equals(methodsName)) {
                    String dns = (String) method.invoke(mService);
                    // 逗号分隔的多个dns，只取第一个
                    String[] dn = dns.split("\\,");
                    if(dn != null){
                        mMap.put("dns",dn[0]);
                    }
                }
            }
        } catch (Exception e) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            Log.i("TAG", exception);
        }
        return mMap;
    }

    /**
     * 获取所有网口
     * @return
     */
    public static String[] getAllNetInterface() {
        // Stays null, not an empty array, when nothing matches or enumeration fails, so callers
        // must check for null.
        String netList[] = null;
        ArrayList<String> netListGot = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                NetworkInterface networkInterface = e.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress adress = enumIpAddr.nextElement();
                    if (adress instanceof Inet6Address) {
                        continue;
                    }
                    if ("127.0.0.1".equals(adress.getHostAddress())) {
                        continue;
                    }
                    // 这个网络地址是以太网地址
                    String ethernetName = networkInterface.getName().substring(0, 3);
                    if(ethernetName.equals("eth")){
                        netListGot.add(networkInterface.getName());
                    }
                }
            }

            // 分配给数组里面
            if(netListGot.size() >0){
                netList = new String[netListGot.size()];
                for(int i=0;i<netList.length;i++){
                    netList[i] = netListGot.get(i);
                }
            }
        } catch (SocketException e1) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e1.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            Log.i("TAG", exception);
        }

        return netList;
    }
    /**
     * 返回本机的IPv4地址（非回环地址）
     * @param mInterface 未使用
     * @return
     * @throws SocketException
     */
    public static String getIpAddress(String mInterface) throws SocketException {
        // Returns null if no non-loopback IPv4 address is found or enumeration fails; the
        // SocketException is caught here, so this body never throws it.
        String ipAddress = null;

        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements())
            {
                NetworkInterface ni = e.nextElement();

                Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress adress = enumIpAddr.nextElement();
                    if (adress instanceof Inet6Address) {
                        continue;
                    }
                    if ("127.0.0.1".equals(adress.getHostAddress())) {
                        continue;
                    }
                    ipAddress = adress.getHostAddress();
                    // The break ends only the scan of the current interface; the outer loop goes
                    // on, so the result is the first qualifying address of the last interface that
                    // has one.
                    break;
                }
            }
        } catch (SocketException e1) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e1.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            Log.i("TAG", exception);
        }

        return ipAddress;
    }
    /**
     * This getter and the two below ignore their argument and read DHCP results for eth0 from
     * system properties.
     */
    public static String getLocalDNS(String mInterface){
        return SystemProperties.get("dhcp.eth0.dns1");
   }
    public static String getLocalMask(String mInterface){
        return  SystemProperties.get("dhcp.eth0.mask");
    }
    public static String getLocalGATE(String mInterface){
        return SystemProperties.get("dhcp.eth0.gateway");
    }
    /**
     * 获取android.net.IpConfiguration中ipAssignment字段的名称
     * @param context
     * @return
     */
    public static String getWifiSetting(Context context){
        // On success the result is the Field's own name, "ipAssignment", not a value read from any
        // configuration; a failed lookup leaves "".
        String mode ="";
        try {
                Class<?> ethernetManagerClass = Class.forName("android.net.EthernetManager");
                Object ethernetManager = context.getSystemService(Context.ETHERNET_SERVICE);
                Class<?> IpConfigurationClass = Class.forName("android.net.IpConfiguration");
                Object ipConfigurationObject = IpConfigurationClass.newInstance();
                // 获取字段
                Map<String, Object> map = getIpConfigurationEnum(IpConfigurationClass);
                //ipAssignment
                Field field = IpConfigurationClass.getField("ipAssignment");
                mode = field.getName();
        } catch (Exception e) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            Log.i("TAG", exception);
        }
        return mode;
    }

    /**
     * Calls a no-argument vendor method of EthernetManager through reflection. On a framework
     * without it the failure is logged and def is returned (state 0, an UNASSIGNED configuration).
     */
    private static Object invokeVendor(Object ethernetManager, String name, Object def) {
        try {
            // Takes no parameter types and searches only methods declared on EthernetManager; only
            // the exception's toString is logged, and a null return passes through unchanged.
            return Class.forName("android.net.EthernetManager").getDeclaredMethod(name).invoke(ethernetManager);
        } catch (Exception e) {
            Log.i("TAG", e.toString());
            return def;
        }
    }

    /**
     * 以太网连接状态
     * @param context
     * @return
     */
    public static int isEthernetState(Context context){
        // A null context gives 0 without querying anything; isAvailable is used only for the log
        // line.
        EthernetManager ethernetManager;
        int stata = 0;
        boolean bAvailable = false;
        if(context != null){
            ethernetManager = (EthernetManager) context.getSystemService(Context.ETHERNET_SERVICE);
            // The result is cast to Integer and unboxed; the fallback 0 applies only when the call
            // itself throws.
            stata = (Integer) invokeVendor(ethernetManager, "getEthernetConnectState", 0);
            bAvailable = ethernetManager.isAvailable();
            Log.i("TAG", "获取以太网连接状态" + stata + "bAvailable=" + bAvailable);
        }

        return stata;
    }

    /**
     * 获取以太网连接方法
     * @param context
     * @return
     */
    public static String getEthernetConnectMode(Context context){
        EthernetManager ethernetManager;
        String mode = "";
        int stata = 0;
        boolean bAvailable = false;
        // Unlike isEthernetState, there is no null check here, so context must not be null.
        ethernetManager = (EthernetManager) context.getSystemService(Context.ETHERNET_SERVICE);
        stata = (Integer) invokeVendor(ethernetManager, "getEthernetConnectState", 0);
        bAvailable = ethernetManager.isAvailable();

        // The fallback is a new IpConfiguration, so without getConfiguration the name of its
        // default assignment is returned.
        IpConfiguration ipConfig = (IpConfiguration) invokeVendor(ethernetManager, "getConfiguration", new IpConfiguration());
        // 状态
        mode = ipConfig.getIpAssignment().toString();
        if (mode.equals("STATIC")) {
            StaticIpConfiguration statICConfig = ipConfig.getStaticIpConfiguration();
            // Returns early when there is no static configuration or the DNS list is empty, which
            // keeps dnsServers.get(0) below in range.
            if (statICConfig == null || statICConfig.dnsServers.isEmpty()) {
                return mode;
            }
            // 获取域名
            String domain = statICConfig.domains;
            // 获取ip
            String ipAddress = statICConfig.ipAddress.toString();
            // 获取网关
            String gatewayAddress = statICConfig.gateway.toString();
            // 获取dns
            String dns0 = statICConfig.dnsServers.get(0).getHostAddress();
            return mode;
        } else {
            return mode;
        }
    }
}
