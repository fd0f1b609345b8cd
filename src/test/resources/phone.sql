-- The phone's tables after a sync (as SyncDb builds them from the stand-in's schema) and a small
-- data set. Loaded by TestSupport.loadPhoneData(); one statement per ';' at a line end.
-- storekeeper1 / stock1 (id 1) works in HQ (company 1) and NTH (company 2).
CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, email TEXT);
CREATE TABLE user_profiles (id INTEGER PRIMARY KEY, firstname TEXT, lastname TEXT, birthday TEXT);
CREATE TABLE division (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT, company_id INTEGER, location_id INTEGER, remark TEXT);
CREATE TABLE location (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT, is_stock_location INTEGER, is_active INTEGER);
CREATE TABLE division_location (id INTEGER PRIMARY KEY AUTOINCREMENT, division_id INTEGER, location_id INTEGER);
CREATE TABLE user_division (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, username TEXT, division_id INTEGER);
CREATE TABLE system_settings (id INTEGER PRIMARY KEY AUTOINCREMENT, division_id INTEGER, user_id INTEGER, code TEXT, setting TEXT, description TEXT);
CREATE TABLE document_no (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT, company_id INTEGER, division_id INTEGER, doc_type TEXT, doc_prefix TEXT, doc_suffix TEXT, person_specific INTEGER, salesman_id INTEGER, is_active INTEGER, running_no INTEGER, running_no_length INTEGER);
CREATE TABLE item_group (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT);
CREATE TABLE item_group_1 (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT);
CREATE TABLE uom (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT);
CREATE TABLE item (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, description TEXT, description1 TEXT, barcode TEXT, dimension TEXT, type TEXT, item_group_id INTEGER, item_group_01_id INTEGER, uom_id INTEGER, sales_uom_id INTEGER, location_id INTEGER, shelf_id INTEGER, min_odr_qty NUMERIC, picture TEXT, useryesno_01 INTEGER);
CREATE TABLE item_division (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, division_id INTEGER);
CREATE TABLE item_uom (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, uom_id INTEGER, uom_rate NUMERIC, gl_account_sales TEXT);
CREATE TABLE inventory (id INTEGER PRIMARY KEY AUTOINCREMENT, company_id INTEGER, item_id INTEGER, location_id INTEGER, shelf_id INTEGER, batch_no TEXT, ob_qty NUMERIC, balance_qty NUMERIC, reserved_qty NUMERIC);
CREATE TABLE mobile_sync (id INTEGER PRIMARY KEY AUTOINCREMENT, doc_type TEXT, doc_id INTEGER);
CREATE TABLE stk_count_hdr (id INTEGER PRIMARY KEY AUTOINCREMENT, company_id INTEGER, division_id INTEGER, storekeeper_id INTEGER, doc_type TEXT, doc_code TEXT, doc_date TEXT, ref_code TEXT, description TEXT, remark_01 TEXT, remark_02 TEXT, status TEXT, recount INTEGER, is_printed INTEGER, created TEXT, createdby INTEGER, updated TEXT, updatedby INTEGER);
CREATE TABLE stk_count_dtl (id INTEGER PRIMARY KEY AUTOINCREMENT, hdr_id INTEGER, line_no INTEGER, item_id INTEGER, description TEXT, location_id INTEGER, shelf_id INTEGER, uom_id INTEGER, uom_rate NUMERIC, qty NUMERIC, inventory_qty NUMERIC, remark TEXT, batch_no TEXT, serial_no TEXT, expiry_date TEXT, stock_rotation_id INTEGER, created TEXT, createdby INTEGER, updated TEXT, updatedby INTEGER);

INSERT INTO user (id, username, password) VALUES (1, 'storekeeper1', '0aace20a49d185c6cb6b7f0e9197d698'), (2, 'storekeeper2', 'da3bd9e9b93aa5e2175bd16f955180e0');
INSERT INTO user_profiles (id, firstname, lastname) VALUES (1, 'Aminah', 'Rahman');
INSERT INTO location (id, code, description) VALUES (1, 'HQ-WH', 'HQ Main Warehouse'), (2, 'HQ-SF', 'HQ Shop Floor'), (3, 'NT-WH', 'North Warehouse');
INSERT INTO division (id, code, description, company_id, location_id) VALUES (1, 'HQ', 'Headquarters', 1, 1), (2, 'NTH', 'North Branch', 2, 3);
INSERT INTO division_location (division_id, location_id) VALUES (1, 1), (1, 2), (2, 3);
INSERT INTO user_division (user_id, username, division_id) VALUES (1, 'sk1-hq', 1), (1, 'sk1-nth', 2), (2, 'sk2-hq', 1);
INSERT INTO system_settings (code, setting) VALUES ('mo_company_name', 'Demo Trading'), ('gl_base_currency', 'MYR');
-- No IC number for storekeeper1 in NTH: a count there asks for a sync.
INSERT INTO document_no (id, division_id, doc_type, doc_prefix, doc_suffix, salesman_id, running_no, running_no_length) VALUES
    (1, 1, 'IC', 'ICHQ1-', '', 1, 7, 5), (2, 1, 'IC', 'ICHQ2-', '', 2, 3, 5);
INSERT INTO item_group (id, code, description) VALUES (1, 'BEV', 'Beverages'), (2, 'SNK', 'Snacks');
INSERT INTO item_group_1 (id, code, description) VALUES (1, 'CAN', 'Canned'), (2, 'PKT', 'Packet');
INSERT INTO uom (id, code, description) VALUES (1, 'UNIT', 'Unit'), (2, 'PACK', 'Pack of 6'), (3, 'CTN', 'Carton');
-- By code: BEV001, BEV002, SNK001; by description: Apple Juice, Cola, Potato Chips. HSE001 is NTH only.
INSERT INTO item (id, code, description, description1, barcode, dimension, type, item_group_id, item_group_01_id, uom_id, sales_uom_id, shelf_id, useryesno_01) VALUES
    (1, 'BEV001', 'Cola 330ml Can', 'Soft drink', '9555000100010', '66x66x115 mm', 'S', 1, 1, 1, 1, 4, 0),
    (2, 'BEV002', 'Apple Juice 1L', '', '', '', 'S', 1, 2, 1, 1, 0, 0),
    (3, 'SNK001', 'Potato Chips 60g', 'Salted', '', '', 'S', 2, 2, 1, 1, 0, 0),
    (4, 'HSE001', 'Dish Soap 500ml', 'Lemon', '', '', 'S', 2, 2, 1, 1, 0, 0);
INSERT INTO item_division (item_id, division_id) VALUES (1, 1), (2, 1), (3, 1), (1, 2), (4, 2);
INSERT INTO item_uom (item_id, uom_id, uom_rate, gl_account_sales) VALUES (1, 1, 1, ''), (1, 2, 6, ''), (1, 3, 24, ''), (2, 1, 1, ''), (3, 1, 1, ''), (4, 1, 1, '');
INSERT INTO inventory (company_id, item_id, location_id, ob_qty, balance_qty, reserved_qty) VALUES (1, 1, 1, 48, 120, 12), (1, 2, 1, 0, 0, 0), (1, 1, 2, 0, 24, 0);
-- A saved count in each division; HQ's one has two lines and waits for upload.
INSERT INTO stk_count_hdr (id, company_id, division_id, storekeeper_id, doc_type, doc_code, doc_date, ref_code, description, remark_01, remark_02) VALUES
    (1, 1, 1, 1, 'm', 'ICHQ1-00006', '2024-03-05', 'R-6', 'March count', 'aisle 4', ''),
    (2, 2, 2, 1, 'm', 'ICNT1-00001', '2024-03-01', '', 'North count', '', '');
INSERT INTO stk_count_dtl (id, hdr_id, line_no, item_id, description, location_id, shelf_id, uom_id, uom_rate, qty, inventory_qty, remark) VALUES
    (1, 1, 1, 1, 'Cola 330ml Can Soft drink', 1, 4, 2, 6, 10, 168, ''),
    (2, 1, 2, 2, 'Apple Juice 1L ', 1, 0, 1, 1, 5, 0, 'dented'),
    (3, 2, 1, 4, 'Dish Soap 500ml Lemon', 3, 0, 1, 1, 2, 0, '');
INSERT INTO mobile_sync (doc_type, doc_id) VALUES ('IC', 1), ('IC', 2);
