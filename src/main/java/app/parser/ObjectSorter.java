/*
 * Sorts a list of arbitrary objects in place by one named field, read through its public getter by
 * reflection. sortByField builds a FieldComparator and passes it to Collections.sort. The
 * comparator looks up the field's declared type on the first object's class, calls the matching
 * getter on both objects, and folds the difference into -1, 0 or 1.
 */
package app.parser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * class to sort list of object by field After sorting ,it also return list of
 * object
 *
 */
public class ObjectSorter {

    /**
     * method to sort array list of object according array and boolean
     *
     * @param arrayList
     *            List to sort
     * @param fieldName
     *            Name of field according which list is going to sort
     * @param order
     *            Boolean value for sorting order (Ascending->true
     *            Descending->false)
     * @return List of object sorted according field
     */


    public static ArrayList<Object> sortByField(ArrayList<Object> arrayList,
                                                String fieldName, boolean order) {
        FieldComparator fieldComparator = new FieldComparator(fieldName, order);
        // Collections.sort reorders the given list itself, so the returned reference is the same
        // list the caller passed in.
        Collections.sort(arrayList, fieldComparator);
        return arrayList;
    }

    /**
     * Internal class implements comparator to perform sorting
     *
     */
    public static class FieldComparator implements Comparator<Object> {
        public String fieldName;
        /**
         * True for ascending; false makes compare swap its operands instead of negating the
         * result.
         */
        public boolean order;

        public FieldComparator(String fieldName, boolean order) {
            this.fieldName = fieldName;
            this.order = order;
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Only the first argument's class is inspected, and getDeclaredField does not search
            // superclasses, so the field must be declared on that exact runtime class; otherwise
            // NoSuchFieldException is caught below and the pair compares equal.
            Class<?> clazz = o1.getClass();
            double conVal = 0;
            try {
                // the value is read through the getter, e.g. getName for the field name
                String fieldType = clazz.getDeclaredField(fieldName).getType().getSimpleName();
                if("String".equals(fieldType)){
                    // getMethod only finds public getters, inherited ones included; a null String
                    // returned here throws NullPointerException out of compare, since that
                    // exception is not among those caught.
                    Method method = clazz.getMethod("get"
                            + fieldName.substring(0, 1).toUpperCase()
                            + fieldName.substring(1));
                    conVal = order ? ((String) method.invoke(o1))
                            .compareTo((String) method.invoke(o2))
                            : ((String) method.invoke(o2))
                            .compareTo((String) method.invoke(o1));
                }else if("Integer".equals(fieldType) || "int".equals(fieldType)){
                    Method method = clazz.getMethod("get"
                            + fieldName.substring(0, 1).toUpperCase()
                            + fieldName.substring(1));
                    // Subtracting as long keeps the difference exact: Integer.MIN_VALUE minus 1
                    // would wrap in int arithmetic but gives a negative long here.
                    conVal = order ? ((Integer) method.invoke(o1)).longValue()
                            - ((Integer) method.invoke(o2)).longValue()
                            : ((Integer) method.invoke(o2)).longValue()
                            - ((Integer) method.invoke(o1)).longValue();
                }else if("Double".equals(fieldType) || "double".equals(fieldType)){
                    Method method = clazz.getMethod("get"
                            + fieldName.substring(0, 1).toUpperCase()
                            + fieldName.substring(1));
                    conVal = order ? ((Double) method.invoke(o1)).doubleValue()
                            - ((Double) method.invoke(o2)).doubleValue()
                            : ((Double) method.invoke(o2)).doubleValue()
                            - ((Double) method.invoke(o1)).doubleValue();
                }else if("Float".equals(fieldType) || "float".equals(fieldType)){
                    Method method = clazz.getMethod("get"
                            + fieldName.substring(0, 1).toUpperCase()
                            + fieldName.substring(1));
                    // The float difference is widened to double and only its sign is used, so 2.5f
                    // against 2.0f gives 0.5 and then 1.
                    conVal = order ? ((Float) method.invoke(o1)).floatValue()
                            - ((Float) method.invoke(o2)).floatValue()
                            : ((Float) method.invoke(o2)).floatValue()
                            - ((Float) method.invoke(o1)).floatValue();
                }else{
                    // The console message is printed again on every comparison of an unsupported
                    // type.
                    System.out.println("属性排序只支持数据类型和String类型，其它类型暂不支持。");
                    // Unsupported field types make every comparison return 0.
                    conVal = 0;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // Reduces the raw difference to its sign, so a double difference of 0.3 returns 1,
            // where an int cast alone would have given 0.
            if (conVal > 0)
                return 1;
            else if (conVal < 0)
                return -1;
            else
                return 0;
        }

    }

}
